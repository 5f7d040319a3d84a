/*
 * Registers the wrapped Runnable with TaskMonitor while it runs and removes it afterwards, even on
 * failure. When enabled, it reports the task if it waited too long before starting. startTime,
 * currentThread and hasReported are set by MonitorThreadPool.
 */
package com.bilibili.droid.thread

import android.os.SystemClock
import com.bilibili.droid.thread.monitor.TaskMonitor
import com.bilibili.droid.thread.monitor.TaskMonitorConfig
import tv.danmaku.android.log.BLog

open class MonitorThreadTask(val runnable: Runnable, val poolName: String) : Runnable {

    /**
     * Set at construction, so the wait covers the time from wrapping to run.
     */
    val addTime: Long = SystemClock.uptimeMillis()

    private val TAG = "MonitorThreadTask_LOG"

    /**
     * These are not assigned in this class and default to 0.
     */
    var queueSize: Int = 0
    var poolSize: Int = 0

    var currentThread: Thread? = null
    var startTime: Long = 0
    var hasReported = false //避免重复上报任务执行超时

    override fun run() {
        TaskMonitor.putTask(this)
        try {
            val currTime = SystemClock.uptimeMillis()
            // The value is milliseconds: a task created at 1000 that runs at 6000 gives 5000.
            var waitTimeSec = (currTime - this.addTime)
            if (TaskMonitorConfig.isNeedReportTaskWaitTimeOut
                    && waitTimeSec >= TaskMonitorConfig.taskWaitTimeOut) {//等待执行超时
                TaskMonitor.reportTaskWaitTimeOut(this.currentThread, this.poolName, this.poolSize, this.queueSize, waitTimeSec)
            }
            runnable.run()
        } catch (ex: Throwable) {
            BLog.e(TAG, "MonitorThreadTask run error", ex)
            // Rethrown so that the executor still receives the failure.
            throw ex;
        } finally {
            TaskMonitor.removeTask(this)
        }
    }
}
