package com.bilibili.droid.toastutil;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Toast patches: a TN handler that survives BadTokenException (7.1 and below), and a notification
 * service proxy that posts toasts as the system package when app notifications are off.
 */
public class ToastCompatUtil {

    public static void hookTNHandler(Toast toast) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            final Handler origin = (Handler) handlerField.get(tn);
            handlerField.set(tn, new Handler(origin.getLooper()) {
                @Override
                public void dispatchMessage(Message msg) {
                    try {
                        origin.dispatchMessage(msg);
                    } catch (WindowManager.BadTokenException ignored) {
                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }

    /** Android 4.x posts show/hide as runnables on the same handler, so the same patch covers it. */
    public static void hook4_x(Toast toast) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            hookTNHandler(toast);
        }
    }

    /** The system package may post toasts only before Android 10. */
    public static boolean isHookServiceApi() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static boolean hookService(Toast toast) {
        try {
            Method getService = Toast.class.getDeclaredMethod("getService");
            getService.setAccessible(true);
            final Object service = getService.invoke(null);
            Class<?> inm = Class.forName("android.app.INotificationManager");
            Object proxy = Proxy.newProxyInstance(inm.getClassLoader(), new Class[]{inm}, (p, method, args) -> {
                if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                    args[0] = "android";
                }
                return method.invoke(service, args);
            });
            Field sService = Toast.class.getDeclaredField("sService");
            sService.setAccessible(true);
            sService.set(null, proxy);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
