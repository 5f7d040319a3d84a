package com.base.commonlib.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows toasts on the main thread. Without queueing, a new toast replaces the one still showing.
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Context appContext;
    private static boolean allowQueue = true;
    private static Toast current;

    public static class Config {
        private boolean queue = true;

        public Config setAllowQueue(boolean allow) {
            queue = allow;
            return this;
        }

        public void apply() {
            allowQueue = queue;
        }
    }

    public static Config init(Application application) {
        appContext = application.getApplicationContext();
        return new Config();
    }

    public static void showToast(String msg) {
        showToast(appContext, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        showToast(appContext, msg, duration);
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    private static void showToast(final Context context, final String msg, final int duration) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (!allowQueue && current != null) current.cancel();
                current = Toast.makeText(context.getApplicationContext(), msg, duration);
                current.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
