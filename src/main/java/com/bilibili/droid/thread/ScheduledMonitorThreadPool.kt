/*
 * Runs scheduled tasks on a ScheduledThreadPoolExecutor while tracking which ones are executing,
 * so that long runs can be logged and reported. decorateTask wraps each submitted task in a
 * ScheduledMonitorTask that forwards all Future and Delayed calls to the executor's own task.
 * beforeExecute stamps the wrapper with start times and the worker thread and adds it to
 * runningTasks, and afterExecute removes it. A pool is checked only after markNewInstance
 * registers it. onCheckThreadPools then runs checkThread on each registered pool, and every third
 * check also hands timeout counts to handleTimeOutThread.
 */
package com.bilibili.droid.thread

import android.os.SystemClock
import tv.danmaku.android.log.BLog
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Delayed
import java.util.concurrent.ExecutionException
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

open class ScheduledMonitorThreadPool(
    var name: String,
    corePoolSize: Int
) : ScheduledThreadPoolExecutor(corePoolSize, MonitorThreadPool.BThreadFactory(name)) {

    override fun <V : Any?> decorateTask(
        callable: Callable<V>,
        task: RunnableScheduledFuture<V>
    ): RunnableScheduledFuture<V> {
        // The callable must be a BThreadCallable or the cast throws ClassCastException; its pool
        // name, task number and pool id label the wrapper.
        return callable.run {
            this as BThreadCallable
            ScheduledMonitorTask(task, poolName, taskNum, poolId)
        }
    }

    override fun <V : Any?> decorateTask(
        runnable: Runnable,
        task: RunnableScheduledFuture<V>
    ): RunnableScheduledFuture<V> {
        // Same as the callable overload but for a BThreadTask; the queue holds the wrapper, so
        // beforeExecute and afterExecute receive it.
        return runnable.run {
            this as BThreadTask
            ScheduledMonitorTask(task, poolName, taskNum, poolId)
        }
    }

    /**
     * A concurrent set because worker threads add and remove entries while checkThread iterates it
     * from the checking thread.
     */
    protected val runningTasks: MutableSet<ScheduledMonitorTask<*>> =
        Collections.newSetFromMap(ConcurrentHashMap())

    /**
     * The thread factory must be a MonitorThreadPool.BThreadFactory or the cast throws.
     */
    fun changeName(newName: String) {
        name = newName
        (threadFactory as MonitorThreadPool.BThreadFactory).name = newName
    }

    protected open fun checkThread() {
        handleTimeOutCycle++
        var timeoutTaskCount = 0
        var normalTaskCount = 0
        val timeoutTaskMap: HashMap<String, Int> = HashMap()
        for (task in runningTasks) {
            val start = SystemClock.uptimeMillis()
            // A task counts as timed out when its current run has lasted longer than warnTreadTime
            // times 1000 milliseconds; with warnTreadTime 10, a run started 12,000 ms ago exceeds
            // the 10,000 ms limit.
            if (start - task.lastStartTime > BThreadPool.warnTreadTime * 1000) {
                BLog.w(
                    TAG, task.currentThread?.name + " is running too long! cost " + (start - task.lastStartTime) +
                            " ms,thread state:" + task.currentThread?.state
                )
                timeoutTaskCount++
                if (handleTimeOutCycle >= 3) {
                    val timeoutCount = timeoutTaskMap[task.poolName]
                    if (timeoutCount == null) {
                        timeoutTaskMap[task.poolName] = 1
                    } else {
                        timeoutTaskMap[task.poolName] = timeoutCount + 1
                    }
                }
                // beforeExecute resets hasReported, so a task is reported at most once per run
                // although it is logged on every check.
                if (!task.hasReported) {
                    val report: MutableMap<String, String> = HashMap()
                    report["pool_name"] = task.poolName
                    task.currentThread?.name?.let {
                        report["thread_name"] = it
                    }
                    BLog.w(TAG, "reportThreadTimeOut:$report")
                    task.hasReported = true
                    // A local copy keeps the thread fixed for the stack dump even if afterExecute
                    // clears the field meanwhile.
                    val threadSnapshot = task.currentThread
                    if (threadSnapshot != null) {
                        val stackTrace = StringBuilder()
                        val entries = threadSnapshot.stackTrace
                        for (e in entries) {
                            stackTrace.append(e.toString() + "\n")
                        }
                        BLog.w(
                            TAG,
                            "=================stackTrace===================\n$stackTrace"
                        )
                        report["stack"] = stackTrace.toString()
                    }
                    BThreadPool.mPoolReporter?.reportThreadTimeOut(report)
                }
            } else {
                normalTaskCount++
            }
        }

        // With the counter at 1 or 2 nothing is forwarded; the third call resets it and passes
        // only that call's counts, not sums over three calls.
        if (handleTimeOutCycle >= 3) {
            handleTimeOutCycle = 0
            handleTimeOutThread(timeoutTaskCount, normalTaskCount, timeoutTaskMap)
        }
    }

    /**
     * Subclass hook, called on every third checkThread with the timed-out and normal counts and
     * the per-pool timeout map.
     */
    protected open fun handleTimeOutThread(
        timeoutTaskCount: Int,
        normalTaskCount: Int,
        timeoutTaskMap: HashMap<String, Int>
    ) {
        // do nothing by default
    }

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        // The cast holds because decorateTask wraps every task; tracking ends here whether or not
        // the task threw.
        r as ScheduledMonitorTask<*>
        r.currentThread = null
        runningTasks.remove(r)
    }

    override fun beforeExecute(t: Thread?, r: Runnable?) {
        super.beforeExecute(t, r)
        r as ScheduledMonitorTask<*>
        val current = SystemClock.uptimeMillis()
        // A periodic task runs again through the same wrapper, so firstStartTime keeps its first
        // run while lastStartTime moves to each run.
        if (r.firstStartTime == 0L) {
            r.firstStartTime = current
        }
        r.lastStartTime = current
        val thread = Thread.currentThread()
        // For example, poolName io, poolId 2 and taskNum 5 name the thread io(2)-thread-5.
        thread.name = r.threadName
        r.currentThread = thread
        r.hasReported = false
        // Added only after the start time and thread are set, so checkThread reads them for every
        // tracked task.
        runningTasks.add(r)
    }

    /**
     * Counts checkThread calls up to 3; reaching 3 triggers handleTimeOutThread and resets it.
     */
    private var handleTimeOutCycle = 0


    /**
     * Wraps the executor's own scheduled task and carries monitoring state; every Future, Delayed
     * and Runnable method forwards to the wrapped task.
     */
    protected class ScheduledMonitorTask<V>(
        private val task: RunnableScheduledFuture<V>,
        val poolName: String,
        private val taskNum: Int,
        val poolId: Int
    ) : RunnableScheduledFuture<V> {

        var hasReported = false

        var firstStartTime: Long = 0

        var lastStartTime: Long = 0


        /**
         * 如果这个Task没有执行, 则该变量为null
         */
        var currentThread: Thread? = null

        val threadName: String
            get() = poolName + "(" + poolId + ")-thread-" + taskNum

        override fun isPeriodic(): Boolean {
            return task.isPeriodic
        }

        override fun getDelay(unit: TimeUnit): Long {
            return task.getDelay(unit)
        }

        /**
         * Unwraps another wrapper so the inner tasks compare directly, keeping the delay queue
         * ordered as for unwrapped tasks.
         */
        override fun compareTo(other: Delayed): Int {
            return if (other is ScheduledMonitorTask<*>) {
                task.compareTo(other.task)
            } else {
                task.compareTo(other)
            }
        }

        override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
            return task.cancel(mayInterruptIfRunning)
        }

        override fun isCancelled(): Boolean {
            return task.isCancelled
        }

        override fun isDone(): Boolean {
            return task.isDone
        }

        @Throws(InterruptedException::class, ExecutionException::class)
        override fun get(): V {
            return task.get()
        }

        @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
        override fun get(timeout: Long, unit: TimeUnit): V {
            return task.get(timeout, unit)
        }

        override fun run() {
            task.run()
        }
    }

    companion object {
        private const val TAG = "MonitorScheduledPool"

        /**
         * Weak keys let a registered pool be collected once nothing else holds it; WeakHashMap is
         * not thread-safe, so every access locks the set.
         */
        private val poolSet = Collections.newSetFromMap(WeakHashMap<ScheduledMonitorThreadPool, Boolean>())

        fun markNewInstance(pool: ScheduledMonitorThreadPool) {
            synchronized(poolSet) {
                poolSet.add(pool)
            }
        }

        fun onCheckThreadPools() {
            synchronized(poolSet) {
                // Checks run while holding the lock, so a registration waits until all pools are
                // checked.
                for (pool in poolSet) {
                    pool.checkThread()
                }
            }
        }
    }
}
