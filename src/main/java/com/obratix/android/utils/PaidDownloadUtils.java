package com.obratix.android.utils;

public class PaidDownloadUtils {
    public abstract static class ClickListener extends ViewHelper.ClickListener {
    }

    public static boolean isPaidDownloadAllowed(int h5PaidDownload, int sameSign) {
        return PaidChecker.isPaidDownload(h5PaidDownload, sameSign);
    }
}
