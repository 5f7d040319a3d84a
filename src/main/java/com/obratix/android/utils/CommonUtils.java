package com.obratix.android.utils;

public class CommonUtils {
    public abstract static class ClickListener extends ViewHelper.ClickListener {
    }

    public static boolean isSameSign(int h5PaidDownload, int sameSign) {
        return !PaidChecker.isPaidDownload(h5PaidDownload, sameSign);
    }
}
