/*
 * Finds the name of the current process and caches it in a static field. resolveProcessName tries
 * sources in a fixed order: the platform call on Android P and later, ActivityThread reflection,
 * the /proc cmdline file, then the ActivityManager process list. The ActivityThread and
 * ActivityManager steps need a Context. Each public method first asks PatchProxy whether it
 * supplies a result and returns that when supported. isMainProcess builds on the cached name.
 */
package com.calvalio.lib.base.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils {
    /**
     * Cache filled by resolveProcessName; once non-empty it is returned as is. Because it is
     * public, outside code can also set or clear it.
     */
    public static String processName;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getProcessName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14806, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Passing null skips the two Context-based sources, so only the Android P call and the
        // /proc read are tried.
        return resolveProcessName(null);
    }

    public static String resolveProcessName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14807, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // An empty cached value counts as unresolved, so a failed lookup is retried on the next
        // call.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        // Try each source in turn until one yields a name; the result is cached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }
        if (TextUtils.isEmpty(processName) && context != null) {
            processName = getCurrentProcessName(context);
        }
        if (TextUtils.isEmpty(processName)) {
            processName = getProcessNameFromPid();
        }
        if (TextUtils.isEmpty(processName) && context != null) {
            processName = getProcessNameFromActivityManager(context);
        }
        return processName;
    }

    /**
     * Invokes currentProcessName on the ActivityThread found by getActivityThread. Returns an
     * empty string, not null, if no ActivityThread is found or the call throws, so
     * resolveProcessName moves on to the next source.
     */
    public static String getCurrentProcessName(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14808, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        Object activityThread = getActivityThread(context);
        String currentProcessName = "";
        if (activityThread != null) {
            try {
                Method getProcessName = activityThread.getClass().getMethod("currentProcessName");
                getProcessName.setAccessible(true);
                currentProcessName = (String) getProcessName.invoke(activityThread);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return currentProcessName;
    }

    /**
     * Tries three reflective routes and returns the first non-null ActivityThread, or null when
     * all fail; only the last route uses the context.
     */
    public static Object getActivityThread(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14809, new Class[]{Context.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }

        Object activityThread = getActivityThreadFromStaticField();
        if (activityThread != null) {
            return activityThread;
        }
        activityThread = getActivityThreadFromStaticMethod();
        if (activityThread != null) {
            return activityThread;
        }
        activityThread = getActivityThreadFromLoadedApk(context);
        if (activityThread != null) {
            return activityThread;
        }
        return null;
    }

    /**
     * Reads the static sCurrentActivityThread field of ActivityThread; any reflection error is
     * logged and null is returned.
     */
    @SuppressLint("PrivateApi")
    public static Object getActivityThreadFromStaticField() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14810, new Class[]{}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }

        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            @SuppressLint("DiscouragedPrivateApi")
            Field field = activityThread.getDeclaredField("sCurrentActivityThread");
            field.setAccessible(true);
            return field.get(null);
        } catch (Exception e) {
            Log.e("ProcessUtils", "getActivityThreadInActivityThreadStaticField: " + e.getMessage());
        }
        return null;
    }

    /**
     * Calls the static currentActivityThread method by reflection; errors are logged and yield
     * null.
     */
    public static Object getActivityThreadFromStaticMethod() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14811, new Class[]{}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }

        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentActivityThread");
            return method.invoke(null);
        } catch (Exception e) {
            Log.e("ProcessUtils", "getActivityThreadInActivityThreadStaticMethod: " + e.getMessage());
        }
        return null;
    }

    /**
     * The mLoadedApk field is declared on Application, so the context must be an Application
     * instance. For any other context, or a null mLoadedApk, the exception is caught and logged,
     * and null is returned.
     */
    public static Object getActivityThreadFromLoadedApk(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14812, new Class[]{Context.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }

        try {
            Field loadedApkIfield = Application.class.getDeclaredField("mLoadedApk");
            loadedApkIfield.setAccessible(true);
            Object mLoadedApk = loadedApkIfield.get(context);
            Field mActivityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            return mActivityThreadField.get(mLoadedApk);
        } catch (Exception e) {
            Log.e("UtilsActivityLifecycle", "getActivityThreadInLoadedApkField: " + e.getMessage());
        }
        return null;
    }

    /**
     * Scans the running processes for the entry whose pid equals this process's pid and returns
     * its name if it is non-empty. Returns null if the service or list is unavailable, no entry
     * matches, or anything throws.
     */
    public static String getProcessNameFromActivityManager(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14813, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
            if (processInfoList == null) {
                return null;
            }
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
                if (info.pid == pid) {
                    if (!TextUtils.isEmpty(info.processName)) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * Uses the /proc route of getCmdlineForPid with this process's own pid.
     */
    public static String getProcessNameFromPid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14814, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        return getCmdlineForPid(android.os.Process.myPid());
    }

    // Reads the process name from /proc/<pid>/cmdline; null if unreadable or blank.
    public static String getCmdlineForPid(int pid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pid}, null, changeQuickRedirect, true, 14815, new Class[]{int.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        BufferedReader bufferedReader = null;
        String result = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // The cmdline file holds the arguments separated by NUL bytes with no newline, so
            // readLine returns the whole content. trim then strips the trailing NULs, which sort
            // below the space character; for example, com.example.app followed by a NUL becomes
            // com.example.app. NULs between arguments remain.
            String name = bufferedReader.readLine();
            if (!TextUtils.isEmpty(name)) {
                name = name.trim();
                if (!TextUtils.isEmpty(name)) {
                    result = name;
                }
            }
        } catch (Exception e) {
        } finally {
            // Closing runs even after a read failure, and a close error is ignored so the result
            // already read is still returned.
            try {
                if (bufferedReader != null) bufferedReader.close();
            } catch (Exception closeError) {
            }
        }
        return result;
    }

    /**
     * Treats a name without ':' as the main process: "com.example.app" gives true, while
     * "com.example.app:push" gives false.
     */
    public static boolean isMainProcess() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14816, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        return getProcessName().indexOf(':') < 0;
    }

}
