package com.base.commonlib.logger;

import android.util.Log;

public class Logger {
    public static final String TAG = "GscLogger";
    public static boolean enable = true;

    public static void v(String msg) {
        if (enable) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg, Object... args) {
        if (enable) Log.d(TAG, args == null || args.length == 0 ? String.valueOf(msg) : String.valueOf(msg) + " " + java.util.Arrays.toString(args));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t, String msg) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
