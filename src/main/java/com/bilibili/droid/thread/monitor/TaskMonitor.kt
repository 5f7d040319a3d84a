/*
 * Keeps a weakly keyed set of in-flight MonitorThreadTask objects guarded by one lock. It runs
 * TaskBlockedMonitorRunnable on a single-thread scheduler at a fixed rate equal to the blocked
 * timeout, and posts wait-timeout reports to that same scheduler. A task is tracked only after
 * putTask adds it and until removeTask or the periodic scan takes it out.
 */
package com.bilibili.droid.thread.monitor

import com.bilibili.droid.thread.BThreadPool
import com.bilibili.droid.thread.MonitorThreadTask
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 线程池统计
 */
object TaskMonitor {
    /**
     * 缓存任务
     */
    val mCache: MutableMap<MonitorThreadTask, Any> = WeakHashMap<MonitorThreadTask, Any>()

    /**
     * Guards every access to mCache here and in TaskBlockedMonitorRunnable, since WeakHashMap
     * itself is not synchronized.
     */
    val mLock: ReentrantLock = ReentrantLock()

    /**
     * 线程池状态监控调度线程池
     */
    private val mMonitorExecutor: ScheduledThreadPoolExecutor by lazy {
        // One core thread that may time out: after 15 s idle it exits, and the next task creates a
        // new thread named with the next counter value.
        val executor = ScheduledThreadPoolExecutor(1, ThreadFactory {
            val thread = Thread(it)
            thread.name = "TaskMonitor-" + mThreadCount.incrementAndGet()
            thread
        })
        executor.setKeepAliveTime(15L, TimeUnit.SECONDS)
        executor.allowCoreThreadTimeOut(true)
        executor
    }

    /**
     * 占位
     */
    private val obj = Any()

    /**
     * Declared before the init block, so it is already set when scheduling there creates the first
     * thread.
     */
    private val mThreadCount = AtomicInteger(0)

    /**
     * Scheduling starts on first access to this object and reads the timeout at that moment, so
     * TaskMonitorConfig.init has to run earlier for its value to apply. Because the period equals
     * the timeout, with 3000 ms a blocked task can go up to about 6000 ms before a scan reports
     * it.
     */
    init {
        // 启动线程池情况定时检测
        mMonitorExecutor.scheduleAtFixedRate(TaskBlockedMonitorRunnable(),
            TaskMonitorConfig.taskBlockedTimeOut,
            TaskMonitorConfig.taskBlockedTimeOut,
            TimeUnit.MILLISECONDS)
    }

    /**
     * 添加任务
     */
    fun putTask(task: MonitorThreadTask) {
        if (!TaskMonitorConfig.isNeedReportTaskBlocked) {
            return
        }
        // The value is the shared placeholder; only the keys matter.
        mLock.withLock { TaskMonitor.mCache[task] = obj }
    }

    /**
     * 移除任务
     */
    fun removeTask(task: MonitorThreadTask) {
        if (!TaskMonitorConfig.isNeedReportTaskBlocked) {
            return
        }
        mLock.withLock { TaskMonitor.mCache.remove(task) }
    }

    /**
     * 任务等待超时
     */
    fun reportTaskWaitTimeOut(currentThread: Thread?, poolName: String?, poolSize: Int, queueSize: Int, duration: Long) {
        // The weak reference lets the thread be collected before the queued report runs, in which
        // case its name and stack are left out.
        val reference = WeakReference(currentThread)
        mMonitorExecutor.execute {
            val perf = HashMap<String, String>()
            perf["pool_name"] = poolName ?: ""
            perf["pool_size"] = poolSize.toString()
            perf["queue_size"] = queueSize.toString()
            perf["duration"] = duration.toString()
            reference.get()?.name?.let { perf["thread_name"] = it }
            val thread = reference.get()
            if (thread != null) {
                val sb = StringBuilder()
                val stackTrace = thread.stackTrace
                for (stack in stackTrace) {
                    sb.append(stack.toString() + "\n")
                }
                perf["stack"] = sb.toString()
            }

            BThreadPool.mPoolReporter?.reportTaskWaitTimeOut(perf)
        }
    }
}
