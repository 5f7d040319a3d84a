/*
 * Holds the thresholds and report switches read by the task monitor; init sets them, and before
 * that they keep their defaults with both reports off.
 */
package com.bilibili.droid.thread.monitor

object TaskMonitorConfig {
    /**
     * 任务阻塞检测阈值
     */
    private const val TASK_BLOCKED_TIME_OUT_THRESHOLD = 3000L

    /**
     * 任务等待阈值
     */
    private const val TASK_WAIT_TIME_OUT_THRESHOLD = 500L

    /**
     * 多少毫秒认为某个任务发生了阻塞
     */
    var taskBlockedTimeOut = TASK_BLOCKED_TIME_OUT_THRESHOLD
        private set

    /**
     * 多少毫秒认为线程池线程不够用
     */
    var taskWaitTimeOut = TASK_WAIT_TIME_OUT_THRESHOLD
        private set

    /**
     * 是否上报 task blocked
     */
    var isNeedReportTaskBlocked: Boolean = false
        private set

    /**
     * 是否上报 task wait time out
     */
    var isNeedReportTaskWaitTimeOut: Boolean = false
        private set

    fun init(
        taskBlockedTimeOut: String?,
        taskWaitTimeOut: String?,
        disableReportTaskBlocked: Boolean?,
        disableReportTaskWaitTimeOut: Boolean?
    ) {
        // A null string falls back to 3000 or 500 ms, while a non-numeric string makes toLong
        // throw NumberFormatException.
        this.taskBlockedTimeOut = taskBlockedTimeOut?.toLong() ?: TASK_BLOCKED_TIME_OUT_THRESHOLD
        this.taskWaitTimeOut = taskWaitTimeOut?.toLong() ?: TASK_WAIT_TIME_OUT_THRESHOLD
        // A null flag counts as disabled, so reporting is on only when false is passed explicitly.
        isNeedReportTaskBlocked = !(disableReportTaskBlocked ?: true)
        isNeedReportTaskWaitTimeOut = !(disableReportTaskWaitTimeOut ?: true)
    }

}
