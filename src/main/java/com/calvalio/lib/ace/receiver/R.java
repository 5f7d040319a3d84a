package com.calvalio.lib.ace.receiver;

public final class R {
}
