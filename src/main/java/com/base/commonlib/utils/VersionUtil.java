package com.base.commonlib.utils;

import android.os.Build;

public class VersionUtil {
    public static boolean isLorHigher() {
        return Build.VERSION.SDK_INT >= 21;
    }

    public static boolean isOorHigher() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static boolean isPorHigher() {
        return Build.VERSION.SDK_INT >= 28;
    }

    public static boolean isQorHigher() {
        return Build.VERSION.SDK_INT >= 29;
    }
}
