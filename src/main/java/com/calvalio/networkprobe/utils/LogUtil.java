package com.calvalio.networkprobe.utils;

import android.util.Log;

public class LogUtil {
    public static boolean isDebuggable = false;

    public static void d(String tag, String msg) {
        if (isDebuggable) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
