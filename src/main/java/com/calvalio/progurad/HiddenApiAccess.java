package com.calvalio.progurad;

import android.app.Application;
import android.os.Build;

import java.lang.reflect.Method;

/** Lifts the hidden-API restriction (API 28+) for this process, so that reflection can reach non-SDK members. */
public class HiddenApiAccess {
    public static void enable(Application application) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntime = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Object runtime = ((Method) getDeclaredMethod.invoke(vmRuntime, "getRuntime", null)).invoke(null);
            ((Method) getDeclaredMethod.invoke(vmRuntime, "setHiddenApiExemptions", new Class[]{String[].class}))
                    .invoke(runtime, new Object[]{new String[]{"L"}});
        } catch (Throwable ignored) {
        }
    }
}
