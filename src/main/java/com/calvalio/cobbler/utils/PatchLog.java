package com.calvalio.cobbler.utils;

import android.util.Log;

public class PatchLog {
    public static volatile boolean debug;

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }
}
