package com.base.bgcplugin;

import android.util.Log;

public class PluginLogger {
    private static String format(String fmt, Object... args) {
        try {
            return args == null || args.length == 0 ? fmt : String.format(fmt, args);
        } catch (Exception e) {
            return fmt;
        }
    }

    public static void v(String tag, String fmt, Object... args) {
        Log.v(tag, format(fmt, args));
    }

    public static void w(String tag, Throwable t, String fmt, Object... args) {
        Log.w(tag, format(fmt, args), t);
    }

    public static void e(String tag, Throwable t, String fmt, Object... args) {
        Log.e(tag, format(fmt, args), t);
    }
}
