/*
 * Null-checking front end for toasts. The string and resource overloads funnel down to the
 * four-argument showToast, which hands the text to BToastV3 after a null-context check.
 * showToastSafely and cancel call BToastV3 directly. Short and long helpers pick
 * Toast.LENGTH_SHORT or LENGTH_LONG.
 */
package com.bilibili.droid;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.bilibili.droid.toast.BToastV3;

public class ToastHelper {
    private static final String TAG = "ToastHelper";

    /**
     * 为防止toast为null时调用toast.show()引发crash
     *
     * 建议使用该方法代替Toast显示： toast.show() --> ToastHelper.showToastSafely(toast)
     * @param toast 为null时直接返回
     */
    public static void showToastSafely(Toast toast) {
        if (toast == null) {
            return;
        }
        BToastV3.show(toast);
    }

    /**
     * gravity takes android.view.Gravity flags, which can be combined with |.
     */
    public static void showToast(Context context, String content, int toastLength, int gravity) {
        if (context == null) {
            return;
        }
        BToastV3.show(context, content, toastLength, gravity);
    }

    /**
     * 取消当前或上一个toast
     */
    public static void cancel() {
        BToastV3.cancel();
    }

    public static void showToast(Context context, String content, int toastLength) {
        // Default placement is the bottom edge, horizontally centred.
        showToast(context, content, toastLength, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static void showToast(Context context, int toastTextResId, int toastLength) {
        // Checked here too, because context.getString runs before the string overload's own null
        // check could.
        if(context==null)
            return;
        showToast(context, context.getString(toastTextResId), toastLength);
    }

    public static void showToastLong(Context context, int toastTextResId) {
        showToast(context, toastTextResId, Toast.LENGTH_LONG);
    }

    public static void showToastLong(Context context, String content) {
        showToast(context, content, Toast.LENGTH_LONG);
    }

    public static void showToastShort(Context context, int toastTextResId) {
        showToast(context, toastTextResId, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, String content) {
        showToast(context, content, Toast.LENGTH_SHORT);
    }
}
