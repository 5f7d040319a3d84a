package com.obratix.android.utils;

import android.content.Context;

public class ProgressUtils {
    public static void showProgress(Context context, String title, String message, boolean indeterminate, boolean cancelable) {
        SdkCleaner.show(context, title, message, indeterminate, cancelable);
    }
}
