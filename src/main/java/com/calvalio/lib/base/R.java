package com.calvalio.lib.base;

public final class R {
}
