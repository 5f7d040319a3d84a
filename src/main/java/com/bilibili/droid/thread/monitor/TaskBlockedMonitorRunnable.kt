/*
 * Periodically scans TaskMonitor's shared task cache under its lock and removes every task that
 * has been there for at least the blocked timeout. Once the lock is released, it reports each
 * removed task to the pool reporter with its pool figures, elapsed time and running thread's
 * stack.
 */
package com.bilibili.droid.thread.monitor

import android.os.SystemClock
import com.bilibili.droid.thread.BThreadPool
import com.bilibili.droid.thread.MonitorThreadTask

/**
 * 定期检测线程池状态
 */
class TaskBlockedMonitorRunnable : Runnable {
    override fun run() {
        if (!TaskMonitorConfig.isNeedReportTaskBlocked) {
            return
        }

        // time
        val now = SystemClock.uptimeMillis()

        // report
        val reportList = ArrayList<MonitorThreadTask>()

        // collect
        TaskMonitor.mLock.lock()
        try {
            try {
                // Returning here still runs the inner finally, so the lock is released on this
                // early exit too.
                if(TaskMonitor.mCache.isEmpty()) {
                    return
                }
                // find
                val cacheIter = TaskMonitor.mCache.iterator()
                while (cacheIter.hasNext()) {
                    val task = cacheIter.next().key
                    // With the default 3000 ms timeout, a task added at uptime 1000 is picked up
                    // by a scan at 4000 or later; removing it keeps later scans from reporting it
                    // again unless it is put back.
                    if (now - task.addTime >= TaskMonitorConfig.taskBlockedTimeOut) {
                        reportList.add(task)
                        cacheIter.remove()
                    }
                }
            } finally {
                // Unlocking before the report loop keeps stack capture and reporting outside the
                // lock, so putTask and removeTask callers are not held up by them.
                TaskMonitor.mLock.unlock()
            }

            // report
            for (task in reportList) {
                val perf = HashMap<String, String>()
                perf["pool_name"] = task.poolName
                perf["pool_size"] = task.poolSize.toString()
                perf["queue_size"] = task.queueSize.toString()
                perf["duration"] = (now - task.addTime).toString()
                task.currentThread?.name?.let { perf["thread_name"] = it }
                val thread = task.currentThread
                if (thread != null) {
                    val sb = StringBuilder()
                    // The stack is captured at report time, so it shows where the thread is now,
                    // not where it was when the task was added.
                    val stackTrace = thread.stackTrace
                    for (stack in stackTrace) {
                        sb.append(stack.toString() + "\n")
                    }
                    perf["stack"] = sb.toString()
                }

                BThreadPool.mPoolReporter?.reportTaskBlocked(perf)
            }
            reportList.clear()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }
}
