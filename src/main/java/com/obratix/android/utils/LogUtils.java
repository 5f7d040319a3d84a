package com.obratix.android.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ObraTix";

    public static void printExceptionStackTrace(Throwable e) {
        Log.e(TAG, "exception", e);
    }

    public static void printThrowableStackTrace(Throwable e) {
        Log.e(TAG, "throwable", e);
    }

    /** With report set the throwable is logged as an error, else as a warning. */
    public static void printThrowableStackTrace(Throwable e, boolean report) {
        if (report) {
            Log.e(TAG, "throwable", e);
        } else {
            Log.w(TAG, "throwable", e);
        }
    }
}
