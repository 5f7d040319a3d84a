package com.calvalio.base.tsm;

public final class R {
}
