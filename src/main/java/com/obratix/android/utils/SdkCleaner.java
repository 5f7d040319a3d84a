package com.obratix.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/** The one progress dialog of the account screens: shown while a request runs, dismissed after it. */
public class SdkCleaner {
    private static ProgressDialog dialog;

    public static void show(Context context, String title, String message, boolean indeterminate, boolean cancelable) {
        dismissProgress();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = ProgressDialog.show(context, title, message, indeterminate, cancelable);
    }

    public static void showLoading(Context context, String title, String message, boolean indeterminate, boolean cancelable) {
        show(context, title, message, indeterminate, cancelable);
    }

    public static void showProgress(Context context, String title, String message, boolean indeterminate, boolean cancelable) {
        show(context, title, message, indeterminate, cancelable);
    }

    public static void dismissProgress() {
        ProgressDialog d = dialog;
        dialog = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
    }

    public static void dismissLoading() {
        dismissProgress();
    }

    public static void clear() {
        dismissProgress();
    }

    public static void clean() {
        dismissProgress();
    }
}
