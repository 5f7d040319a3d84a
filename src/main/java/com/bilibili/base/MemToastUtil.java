/*
 * Debug helpers that report memory, threads, running tasks and live activities. memUsage samples
 * total PSS, native heap size and JVM total memory in megabytes. The dumpMemInfo overloads log the
 * Fragment or Activity name, then show a toast when DEBUG is set and PSS exceeds 300 MB. Once
 * activityLifecycleCallbacks is registered with an Application, it keeps activitySet filled with
 * the toString values of created, not yet destroyed activities, and runningActivities lists them.
 */
package com.bilibili.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bilibili.droid.ProcessUtils;
import com.bilibili.droid.ToastHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MemToastUtil {
    /**
     * dumpMemInfo(Context) returns at once unless this is true.
     */
    public static boolean DEBUG;
    public static boolean AUTO_CLEAN = false;

    /**
     * Indices into the array returned by memUsage, and the only values totalPss(int) accepts.
     */
    public static final int TOTAL_PSS = 0;
    public static final int NATIVE_HEAP_SIZE = 1;
    public static final int JVM_TOTAL_MEMORY = 2;

    @IntDef({TOTAL_PSS, NATIVE_HEAP_SIZE, JVM_TOTAL_MEMORY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MemoryType {
    }

    public static String[] dumpThreadInfo() {
        final Thread[] threadArray = ProcessUtils.getAllThreads();
        final String result[] = new String[2];
        // result[0] holds the thread count as text; result[1] holds that count followed by every
        // thread name.
        result[0] = "" + threadArray.length;
        StringBuilder sb = StringBuilderUtil.getThreadLocalStringBuilder();
        sb.append("Threads: count=").append(result[0]).append("  :");
        for (Thread thread : threadArray) {
            sb.append(thread.getName()).append("; ");
        }
        result[1] = sb.toString();
        return result;
    }

    public static void dumpMemInfo(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        StringBuilder sb = StringBuilderUtil.getThreadLocalStringBuilder();
        sb.append("Fragment: ").append(fragment.getClass().getSimpleName());
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            sb.append(" in Activity: ").append(activity.getClass().getSimpleName());
        } else {
            sb.append(" in no Activity??? ");
        }
        Log.e("mem", sb.toString());
        // Continues with the fragment's own context, which may be null when the fragment is
        // detached.
        dumpMemInfo(fragment.getContext());
    }

    public static void dumpMemInfo(Activity activity) {
        if (activity == null) {
            return;
        }

        Log.d("mem", "Activity: " + activity.getClass().getSimpleName());
        // Uses the activity's base context for the toast.
        dumpMemInfo(activity.getBaseContext());
    }


    private static void dumpMemInfo(Context context) {
        if (!DEBUG) {
            return;
        }
        // Any exception while sampling or showing the toast is swallowed, so a debug probe cannot
        // crash its caller.
        try {
            float totalMemory = totalPss();
            String[] threadInfo = dumpThreadInfo();

            // Threshold is in megabytes: a PSS of 320 MB shows the toast, but exactly 300 does
            // not.
            if ((totalMemory) > 300) {
                ToastHelper.showToastShort(context, "totalMemory " + totalMemory + "M, totalThreads：" + threadInfo[0]);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public static float totalPss() {
        return totalPss(TOTAL_PSS);
    }

    public static float totalPss(@MemoryType int type) {
        float[] memUsage = memUsage();
        // A type outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return memUsage[type];
    }

    public static float[] memUsage() {

        float[] result = new float[3];
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        // getTotalPss is in kilobytes, so shifting right by 10 gives MB: 409600 KB becomes 400.
        // The integer shift truncates before the value is stored as a float.
        result[TOTAL_PSS] = (memoryInfo.getTotalPss() >> 10);// [M]
        // Both sizes are in bytes, so a shift of 20 gives whole MB: 52428800 becomes 50.
        result[NATIVE_HEAP_SIZE] = Debug.getNativeHeapSize() >> 20;//  [M]
        result[JVM_TOTAL_MEMORY] = Runtime.getRuntime().totalMemory() >> 20;//  [M]
        return result;
    }

    /**
     * 获取App 正在运行的任务栈的简要信息
     */
    public static String runningTasks(Context context) {
        // Returns an empty string while the app is in the background, without querying the system.
        if (!BiliContext.isForeground()) {
            return "";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 30 tasks, each appended with a semicolon.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(30);

        StringBuilder sb = StringBuilderUtil.getThreadLocalStringBuilder();
        for (ActivityManager.RunningTaskInfo info : taskList) {
            sb.append(info.toString()).append(";");
        }
        return sb.toString();
    }


    /**
     * A synchronized wrapper makes single add and remove calls atomic, but iteration still needs
     * the set's own lock.
     */
    public static final Set<String> activitySet =
            Collections.synchronizedSet(new HashSet<String>());

    public static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Keyed by the activity's toString value; onActivityDestroyed removes the same string.
            activitySet.add(activity.toString());
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String activityName = activity.toString();
            if (activitySet.contains(activityName)) {
                activitySet.remove(activityName);
            }
        }
    };

    public static String runningActivities() {
        StringBuilder sb = StringBuilderUtil.getThreadLocalStringBuilder();
        // Holds the set's lock for the whole walk so a lifecycle callback cannot change it
        // mid-iteration and cause a ConcurrentModificationException.
        synchronized (activitySet) {
            Iterator<String> iterator = activitySet.iterator();
            while (iterator.hasNext()) {
                sb.append(iterator.next()).append(";");
            }
        }
        return sb.toString();
    }

}
