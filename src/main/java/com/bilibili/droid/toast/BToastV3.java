package com.bilibili.droid.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 通过ToastV3排队显示Toast
 */
public class BToastV3 {
    /**
     * One shared instance, so every caller goes through a single queue and a single size limit.
     */
    private static ToastV3 toastV3 = new ToastV3();

    /**
     * 将系统Toast加入显示队列
     */
    public static void show(final Toast toast) {
        toastV3.showToast(toast);
    }

    /**
     * 直接显示自定义Toast
     *
     * @param context  {@link Context}
     * @param text     toast text
     * @param duration {@link Toast#getDuration()}
     * @param gravity  {@link Toast#setGravity(int, int, int)}
     */
    public static void show(final Context context, final String text, final int duration, final int gravity) {
        toastV3.showToast(context, text, duration, gravity);
    }

    /**
     * 取消列表中所有的Toast
     */
    public static void cancel() {
        toastV3.cancel();
    }
}
