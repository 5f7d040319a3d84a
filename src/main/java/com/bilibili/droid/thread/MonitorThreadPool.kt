/*
 * Wraps each Runnable passed to execute in a MonitorThreadTask, so the pool can record when each
 * task started and which worker runs it. beforeExecute adds the task to runningTasks, and
 * afterExecute removes it. A single Timer, created lazily when the first pool is constructed,
 * ticks every 20 seconds. On each tick it calls checkThread on every pool still reachable through
 * poolSet, drops entries whose pool was collected, and then calls
 * ScheduledMonitorThreadPool.onCheckThreadPools. checkThread logs tasks that run longer than
 * BThreadPool.warnTreadTime seconds and reports each such task once; on every third call it also
 * passes the counts to handleTimeOutThread, which subclasses can override.
 */
package com.bilibili.droid.thread

import android.os.SystemClock
import tv.danmaku.android.log.BLog
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.LazyThreadSafetyMode

/**
 * 监控任务运行时长的线程池
 */
open class MonitorThreadPool(
    name: String,
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit?,
    workQueue: BlockingQueue<Runnable?>?
) : ThreadPoolExecutor(
    corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
    BThreadFactory(name)
) {

    /**
     * execute uses this as the poolName of newly wrapped tasks; tasks wrapped earlier keep the
     * name they were given.
     */
    var name = name

    /**
     * Backed by ConcurrentHashMap because worker threads add and remove entries while the timer
     * thread iterates the set; that iteration is weakly consistent and does not throw
     * ConcurrentModificationException.
     */
    protected val runningTasks: MutableSet<MonitorThreadTask> =
        Collections.newSetFromMap(
            ConcurrentHashMap<MonitorThreadTask, Boolean>()
        )

    init {
        // Reading mTimer forces its lazy initializer to run, which creates the shared Timer and
        // schedules the periodic check; the string itself is discarded.
        mTimer.toString()
    }

    /**
     * 更改线程池名称
     * @param newName 线程池名称
     */
    fun changeName(@PoolName newName: String) {
        // The factory's new name applies only to threads it creates afterwards; threads that
        // already exist keep their old names.
        this.name = newName;
        (threadFactory as BThreadFactory).name = newName
    }

    /**
     * Counts checkThread calls since handleTimeOutThread last ran; checkThread resets it to 0 once
     * it reaches 3.
     */
    var handleTimeOutCycle: Int = 0

    /**
     * 检查线程运行时间，超过warnTreadTime报警
     */
    protected open fun checkThread() {
        // Calls 1 and 2 only log and report; call 3 also fills timeoutTaskMap, calls
        // handleTimeOutThread and resets the counter.
        handleTimeOutCycle++
        var taskThreadCount = 0//运行超时的任务数
        // Counts running tasks under the threshold; it is passed on as normalTaskCount.
        var noTaskThreadCount = 0
        val timeoutTaskMap = HashMap<String, Int>()
        for (task in runningTasks) {
            // Uses the same uptime clock as beforeExecute. Example: with warnTreadTime 10 the
            // limit is 10000 ms, so a task started 12000 ms ago counts as timed out.
            val timeCost = SystemClock.uptimeMillis() - task.startTime
            if (timeCost > BThreadPool.warnTreadTime * 1000) {
                taskThreadCount += 1
                BLog.w(
                    TAG,
                    task.currentThread?.name + " is running too long! cost " + timeCost +
                            " ms,thread state:" + task.currentThread?.state
                )

                // Tallies timed-out tasks per poolName only on the cycle that hands results to
                // handleTimeOutThread.
                if (handleTimeOutCycle >= 3) {
                    val name = task.poolName
                    val value = timeoutTaskMap[name]
                    if (value == null) {
                        timeoutTaskMap[name] = 1
                    } else {
                        timeoutTaskMap[name] = value + 1
                    }
                }

                // The warning above repeats on every check, but hasReported limits the reporter
                // call and stack dump to one per task.
                if (!task.hasReported) {
                    val map = HashMap<String, String>()
                    map["pool_name"] = task.poolName
                    task.currentThread?.name?.let {
                        map["thread_name"] = it
                    }
                    BLog.w(TAG, "reportThreadTimeOut:$map")
                    task.hasReported = true;
                    // currentThread is null once afterExecute has run, and in that case no stack
                    // is added to the report.
                    task.currentThread?.run {
                        val builder = StringBuilder()
                        this.stackTrace.forEach {
                            builder.append(it.toString() + "\n")
                        }
                        BLog.w(
                            TAG,
                            "=================stackTrace===================\n$builder"
                        )
                        map["stack"] = builder.toString()
                    }
                    // If no reporter is set, nothing is sent, but the task is still marked as
                    // reported.
                    BThreadPool.mPoolReporter?.reportThreadTimeOut(map)
                }
            } else {
                noTaskThreadCount++
            }
        }
        // The counts cover only this check, not the two previous ones.
        if (handleTimeOutCycle >= 3) {
            handleTimeOutCycle = 0;
            handleTimeOutThread(taskThreadCount, noTaskThreadCount, timeoutTaskMap)
        }
    }

    /**
     * 处理超时线程池
     */
    protected open fun handleTimeOutThread(timeoutTaskCount: Int, normalTaskCount: Int, timeoutTaskMap: HashMap<String, Int>) {
        //子类实现
    }

    /**
     * 将非MonitorThreadTask的任务包装为MonitorThreadTask后执行
     */
    override fun execute(command: Runnable) {
        // beforeExecute and afterExecute throw for any other Runnable type, so every task must be
        // wrapped here.
        if (command !is MonitorThreadTask) {
            super.execute(MonitorThreadTask(command, name))
        } else {
            super.execute(command)
        }
    }

    override fun beforeExecute(t: Thread?, r: Runnable?) {
        super.beforeExecute(t, r)
        if (r is MonitorThreadTask) {
            r.startTime = SystemClock.uptimeMillis()
            r.currentThread = t
            //统计正在运行的任务
            runningTasks.add(r)
        } else {
            // ThreadPoolExecutor does not run a task when beforeExecute throws.
            throw IllegalArgumentException("Runnable must is BThreadTask")
        }
    }

    override fun afterExecute(r: Runnable?, t: Throwable?) {
        super.afterExecute(r, t)
        if (r is MonitorThreadTask) {
            // Cleared so that later checks cannot sample the stack of a thread that has moved on
            // to other work.
            r.currentThread = null
            //统计正在运行的任务
            runningTasks.remove(r)
        } else {
            throw IllegalArgumentException("Runnable must is BThreadTask")
        }
    }

    /**
     * Creates non-daemon threads with normal priority, named "<name>-N", where N counts up from 1
     * for each factory.
     */
    class BThreadFactory(name: String) : ThreadFactory {
        private val group: ThreadGroup
        private val threadNumber: AtomicInteger = AtomicInteger(1)

        var name = ""

        init {
            val s = System.getSecurityManager()
            group = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
            this.name = name
        }

        override fun newThread(r: Runnable): Thread {
            val t = Thread(group, r, "$name-${threadNumber.getAndIncrement()}", 0)
            // A new Thread inherits daemon status and priority from the thread creating it, so
            // both are reset here.
            if (t.isDaemon) t.isDaemon = false
            if (t.priority != Thread.NORM_PRIORITY) t.priority = Thread.NORM_PRIORITY
            return t
        }
    }

    companion object {
        const val TAG = "MonitorThreadPool"

        //20 秒检查一遍
        private const val CHECK_PERIOD_TIME = 20 * 1000L

        /**
         * The timer task reads this set under synchronized(poolSet); weak references mean the set
         * does not keep a pool alive.
         */
        val poolSet = HashSet<WeakReference<MonitorThreadPool>>()

        /**
         * SYNCHRONIZED mode ensures only one Timer is ever created, even when pools are
         * constructed concurrently. It first runs after 20 s and then at fixed delays of 20 s, and
         * all pools are checked on its single thread.
         */
        internal val mTimer: Timer by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Timer().also {
                it.schedule(object : TimerTask() {
                    override fun run() {
                        synchronized(poolSet) {
                            val iterator = poolSet.iterator()
                            while (iterator.hasNext()) {
                                val poolRef = iterator.next()
                                if (poolRef.get() == null) {//说明对象被回收了
                                    iterator.remove()//清除缓存
                                } else {
                                    poolRef.get()?.checkThread()
                                }
                            }
                            // Runs once per tick after all pools are checked, while the lock on
                            // poolSet is still held.
                            ScheduledMonitorThreadPool.onCheckThreadPools()
                        }
                    }
                }, CHECK_PERIOD_TIME, CHECK_PERIOD_TIME)
            }
        }
    }

}
