package com.obratix.android.utils;

public class PaidChecker {
    /** The game must be bought first: paid download is on and this package is not the same-sign build. */
    public static boolean isPaidDownload(int h5PaidDownload, int sameSign) {
        return h5PaidDownload == 1 && sameSign != 1;
    }
}
