package com.calvalio.base.utils;

/**
 * sign(content, key): the MD5 sign of content followed by key.
 */
public class SignUtils extends MD5 {
}
