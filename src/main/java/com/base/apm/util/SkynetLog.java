package com.base.apm.util;

import android.util.Log;

public class SkynetLog {
    public static boolean debug;

    public static void i(String tag, String fmt, Object... args) {
        try {
            Log.i(tag, args == null || args.length == 0 ? fmt : String.format(fmt, args));
        } catch (RuntimeException e) {
            Log.i(tag, fmt);
        }
    }
}
