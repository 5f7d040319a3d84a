package com.calvalio.base.utils;

import android.content.Context;

public class OAuthUtils {
    /**
     * Whether the app that can authorize a login (by package name) is installed.
     */
    public static boolean isLogin(String packageName) {
        Context context = CommonUtils.getApplication();
        if (context == null) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
