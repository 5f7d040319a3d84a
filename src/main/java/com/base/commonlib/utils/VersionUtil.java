package com.base.commonlib.utils;

import android.os.Build;

public class VersionUtil {
    public static boolean isLorHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isOorHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isPorHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isQorHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
