package com.obratix.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {
    private static void toast(Context context, String text, int duration, boolean center) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void show(Context context, String text) {
        toast(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showInfo(Context context, String text) {
        show(context, text);
    }

    public static void toastText(Context context, String text) {
        show(context, text);
    }

    public static void showError(Context context, String text) {
        toast(context, text, Toast.LENGTH_LONG, false);
    }

    public static void showLong(Context context, String text) {
        toast(context, text, Toast.LENGTH_LONG, false);
    }

    public static void toastErrorTextInCenter(Context context, String text) {
        toast(context, text, Toast.LENGTH_LONG, true);
    }
}
