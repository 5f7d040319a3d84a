package com.base.ibasetask;

/**
 * Empty placeholder resource class.
 */
public final class R {
}
