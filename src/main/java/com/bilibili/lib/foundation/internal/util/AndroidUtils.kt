/*
 * Finds the name of the current process by trying several sources in turn, and keeps the first
 * non-null answer in a file-level variable for later reads. The processName extension checks that
 * variable first, then calls getProcessNameByAllWay. That method tries Application.getProcessName
 * on API 28 and up, then ActivityThread via reflection, then /proc/<pid>/cmdline, then
 * ActivityManager's running processes, and stops at the first non-empty result. The reflection,
 * file and ActivityManager paths catch their exceptions, so a failure only moves the lookup on to
 * the next source.
 */
package com.bilibili.lib.foundation.internal.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader

/**
 * Stays null until a lookup succeeds, so a failed lookup is repeated on the next access instead of
 * being cached.
 */
private var pn: String? = null

/**
 * Try to figure out current process name.
 * Note that this is a slow method while the process name is cached after first calling.
 */
val Context.processName: String?
    get() {
        if (pn != null) {
            return pn
        }

        val processName = getProcessNameInner(this)
        if (processName != null) {
            pn = processName
        }
        return processName
    }

fun getProcessNameInner(context: Context): String? {
    return getProcessNameByAllWay(context)
}

private fun getProcessNameByReflect(context: Context): String {
    // Starts as empty so that any failure returns "", which getProcessNameByAllWay treats the same
    // as no answer.
    var processName = ""
    val activityThread = getActivityThread(context)
    if (activityThread != null) {
        try {
            val getProcessName = activityThread.javaClass.getMethod("currentProcessName")
            getProcessName.isAccessible = true
            processName = getProcessName.invoke(activityThread) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    return processName
}


/**
 * Tries the static field, then the static method, then the Application's mLoadedApk, and returns
 * the first non-null object.
 */
private fun getActivityThread(context: Context): Any? {
    val activityThread = getActivityThreadInActivityThreadStaticField()
    if (activityThread != null) return activityThread

    val activityThread1 = getActivityThreadInActivityThreadStaticMethod()
    return if (activityThread1 != null) activityThread1 else getActivityThreadInLoadedApkField(context)

}

private fun getActivityThreadInLoadedApkField(context: Context): Any? {
    // 获取ActivityThread
    try {
        // The field is declared on Application, so get throws when the context is not an
        // Application instance, and the catch then returns null.
        val mLoadedApkField = Application::class.java.getDeclaredField("mLoadedApk")
        mLoadedApkField.isAccessible = true
        val mLoadedApk = mLoadedApkField.get(context)
        val mActivityThreadField = mLoadedApk.javaClass.getDeclaredField("mActivityThread")
        mActivityThreadField.isAccessible = true
        return mActivityThreadField.get(mLoadedApk)
    } catch (e: Exception) {
        return null
    }

}

private fun getActivityThreadInActivityThreadStaticMethod(): Any? {
    return try {
        val clazz = Class.forName("android.app.ActivityThread")
        val method = clazz.getMethod("currentActivityThread")
        method.invoke(null)
    } catch (e: Exception) {
        null
    }

}

private fun getActivityThreadInActivityThreadStaticField(): Any? {
    return try {
        val clazz = Class.forName("android.app.ActivityThread")
        val f = clazz.getDeclaredField("sCurrentActivityThread")
        f.isAccessible = true
        f.get(null)
    } catch (e: Exception) {
        null
    }

}

/**
 * Scans the running processes for the entry whose pid matches this process and whose name is
 * non-empty; if no entry matches or any call throws, it returns null.
 */
private fun processName(ctx: Context): String? {
    try {
        val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        if (am != null) {
            val procs = am.runningAppProcesses
            if (procs != null) {
                for (info in procs) {
                    if (info.pid == Process.myPid() && !TextUtils.isEmpty(info.processName)) {
                        return info.processName
                    }
                }
            }
        }
    } catch (e: Exception) {
    }

    return null
}

private fun processName(pid: Int): String? {
    var reader: BufferedReader? = null
    try {
        reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
        // There is no newline in cmdline, so readLine returns the NUL-separated argument list; the
        // trim below removes characters up to ' ', which includes the trailing NULs.
        var processName = reader.readLine()
        if (!TextUtils.isEmpty(processName)) {
            /*
             * 返回去掉前导和尾部空白字符的进程名
             */
            processName = processName.trim { it <= ' ' }
            // A line made only of whitespace or NULs is empty after the trim, so it falls through
            // to null.
            if (!TextUtils.isEmpty(processName)) {
                return processName
            }
        }
    } catch (e: Exception) {
    } finally {
        // A failure to close is ignored, so it cannot replace a name that was already read.
        try {
            reader?.close()
        } catch (e: Exception) {
        }

    }
    return null
}

private fun getProcessNameByAllWay(ctx: Context): String? {
    var processName: String? = null

    // Android Pie (P) 9.0 之后，已提供 api 获取进程名
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        processName = Application.getProcessName()
    }

    // 通过反射获取 ActivityThread 拿到 processName
    if (TextUtils.isEmpty(processName)) {
        processName = getProcessNameByReflect(ctx)
    }

    // 从 /proc/pid/cmdline 获取进程名
    if (TextUtils.isEmpty(processName)) {
        processName = processName(Process.myPid())
    }

    // 从 ActivityManager.RunningAppProcesses 获取进程名
    if (TextUtils.isEmpty(processName)) {
        processName = processName(ctx)
    }

    // The result is either null or non-empty: each step runs only while the value is still empty,
    // and the last two sources return null instead of "".
    return processName
}
