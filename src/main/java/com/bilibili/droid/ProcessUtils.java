package com.bilibili.droid;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

public class ProcessUtils {
    private static String sProcName;

    /** This process's name; cached once found. */
    public static String myProcName() {
        return myProcName(null);
    }

    public static synchronized String myProcName(Context context) {
        if (!TextUtils.isEmpty(sProcName)) {
            return sProcName;
        }
        String name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (TextUtils.isEmpty(name)) {
            name = readCmdline();
        }
        if (TextUtils.isEmpty(name) && context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am == null ? null : am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        sProcName = name;
        return name;
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/" + Process.myPid() + "/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int len = 0;
            while (len < n && buf[len] != 0) {
                len++;
            }
            return len > 0 ? new String(buf, 0, len, StandardCharsets.UTF_8) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static Thread[] getAllThreads() {
        Set<Thread> threads = Thread.getAllStackTraces().keySet();
        return threads.toArray(new Thread[0]);
    }
}
