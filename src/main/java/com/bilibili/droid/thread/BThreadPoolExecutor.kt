/*
 * Provides an ExecutorService and ScheduledExecutorService that owns no threads of its own. Each
 * submitted command is wrapped in a BThreadTask or BThreadCallable, which carries this instance's
 * poolId, its name and a running task number. The wrapped task is then handed to one of the shared
 * pools reached through BThreadPool, chosen by the high-priority flag, the risky flag and the
 * type. Shutdown changes a volatile state and passes poolId to the shared pools' stop methods;
 * after that, every submit method logs and drops new work.
 */
package com.bilibili.droid.thread

import android.content.pm.ApplicationInfo
import android.util.Log
import com.bilibili.lib.foundation.Foundation
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.Callable
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import tv.danmaku.android.log.BLog

/**
 * wrap bthreadpool
 */
class BThreadPoolExecutor @JvmOverloads constructor(
        private val name: String,
        private val type: BThreadPoolType = BThreadPoolType.ORIGIN,
) : AbstractExecutorService(), ScheduledExecutorService {

    /**
     * Only moves forward, from NORMAL to SHUTDOWN to TERMINATED; volatile so a shutdown on one
     * thread is seen by submits on other threads.
     */
    @Volatile
    private var state = STATE_NORMAL
    /**
     * Unique per instance within the process, starting at 1, because poolNum is shared by all
     * instances; it is the key passed to the shared pools on shutdown.
     */
    private val poolId = poolNum.incrementAndGet()
    /**
     * Numbers this instance's tasks from 1 upward; the value becomes part of the thread name built
     * by BThreadTask.
     */
    private val taskNum = AtomicInteger(0)
    /**
     * Fixed in init; routes schedule and shutdown calls to the risk pool, and execute calls unless
     * high priority is set.
     */
    private var isRisky = false
    private var isHighPriority = false

    companion object {
        private const val TAG = "BThreadPoolExecutor"

        private const val STATE_NORMAL = 0
        private const val STATE_SHUTDOWN = 1
        private const val STATE_TERMINATED = 2

        /**
         * Computed once on first use; if the application info cannot be read, runCatching falls
         * back to false and the debug-only checks are skipped.
         */
        private val isDebugMode: Boolean by lazy {
            runCatching {
                (Foundation.instance().app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            }.getOrDefault(false)
        }

        private val poolNum = AtomicInteger(0)
    }

    init {
        // Debug builds fail fast on a comma in the name; release builds accept it.
        if (isDebugMode && name.contains(",")) {
            throw IllegalArgumentException("BThreadPoolExecutor name $name illegal, dont contain character( , )")
        }

        // When BThreadPool.riskThreadName is non-null and contains this name, the instance is
        // logged and flagged risky.
        BThreadPool.riskThreadName?.apply {
            if (contains(name)) {
                BLog.w(TAG, "BThreadPoolExecutor:$name is risky!!!")
                isRisky = true
            }
        }

    }

    /**
     * Builder-style setter that returns this; it affects only execute, not the schedule methods,
     * and only tasks submitted after the call.
     */
    fun highPriority(value: Boolean): BThreadPoolExecutor {
        this.isHighPriority = value
        return this
    }

    override fun execute(command: Runnable) {
        // After shutdown, submits are dropped with a warning instead of throwing
        // RejectedExecutionException as a standard executor would.
        if (state != STATE_NORMAL) {
            BLog.w(TAG, "execute skipped, state=$state")
            return
        }
        val task = BThreadTask(
                poolId,
                name,
                taskNum.incrementAndGet(),
                command,
                isHighPriority
        )
        // High priority wins over risky, and only a non-risky instance looks at type, where
        // DEFAULT picks the default pool and ORIGIN the core pool; e.g. a risky DEFAULT instance
        // with highPriority(true) lands on the high-priority pool.
        if (isHighPriority) {
            BThreadPool.getHighPriorityThreadPool().let {
                // Pool size and queue length are read before execute, so the task records the load
                // seen at submit time.
                task.setPoolConfig(PoolConfig(it.poolSize, it.queue.size))
                it.execute(task)
            }
        } else if (isRisky) {
            BThreadPool.getRiskThreadPool().let {
                task.setPoolConfig(PoolConfig(it.poolSize, it.queue.size))
                it.execute(task)
            }
        } else {
            if (type == BThreadPoolType.DEFAULT) {
                BThreadPool.getDefaultThreadPool().let {
                    task.setPoolConfig(PoolConfig(it.poolSize, it.queue.size))
                    it.execute(task)
                }
            } else {
                BThreadPool.getCoreThreadPool().let {
                    task.setPoolConfig(PoolConfig(it.poolSize, it.queue.size))
                    it.execute(task)
                }
            }
        }
    }

    /**
     * A risky instance passes poolId only to the risk pool; any other instance passes it to the
     * core pool and, when present, the discard pool.
     */
    override fun shutdown() {
        BLog.i(TAG, "$name-$poolId shutdown")
        state = STATE_SHUTDOWN
        if (isRisky) {
            BThreadPool.getRiskThreadPool().stopExecutor(poolId)
        } else {
            BThreadPool.getCoreThreadPool().stopExecutor(poolId)
            BThreadPool.mDiscardThreadPool?.stopExecutorNow(poolId)
        }
        // Set as soon as the stop calls return, so isTerminated becomes true at the end of this
        // call.
        state = STATE_TERMINATED
    }

    override fun shutdownNow(): MutableList<Runnable> {
        Log.i(TAG, "$name-$poolId shutdownNow")
        val mRunnableList: MutableList<Runnable>
        state = STATE_SHUTDOWN
        if (isRisky) {
            mRunnableList = BThreadPool.getRiskThreadPool().stopExecutorNow(poolId)
        } else {
            // The returned list gathers what the core pool, the high-priority pool and, if
            // present, the discard pool return for this poolId, appended in place to the core
            // pool's list.
            mRunnableList = (BThreadPool.getCoreThreadPool().stopExecutorNow(poolId)
                    .also { list ->
                        list.addAll(
                                BThreadPool.getHighPriorityThreadPool().stopExecutorNow(poolId)
                        )
                    }
                    )
            BThreadPool.mDiscardThreadPool?.stopExecutorNow(poolId)?.let {
                mRunnableList.addAll(it)
            }
        }
        state = STATE_TERMINATED
        return mRunnableList
    }

    override fun isShutdown(): Boolean {
        // These comparisons depend on the state constants being ordered 0, 1, 2.
        return state >= STATE_SHUTDOWN
    }

    override fun isTerminated(): Boolean {
        return state >= STATE_TERMINATED
    }

    /**
     * Debug builds throw; release builds return false immediately without waiting.
     */
    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean {
        if (isDebugMode) {
            throw UnsupportedOperationException("BThreadPoolExecutor not support awaitTermination")
        }
        return false
    }

    /**
     * Delayed and periodic work ignores highPriority and type: tasks are built with the flag false
     * and go only to the risk or core pool, and null replaces the future once the executor is shut
     * down.
     */
    override fun schedule(command: Runnable, delay: Long, unit: TimeUnit): ScheduledFuture<*>? {
        if (state != STATE_NORMAL) {
            BLog.w(TAG, "execute skipped, state=$state")
            return null
        }
        val task = BThreadTask(
                poolId,
                name,
                taskNum.incrementAndGet(),
                command,
                false
        )

        return if (isRisky) {
            BThreadPool.getRiskThreadPool().schedule(task, delay, unit)
        } else {
            BThreadPool.getCoreThreadPool().schedule(task, delay, unit)
        }

    }

    override fun <V : Any> schedule(
            callable: Callable<V>,
            delay: Long,
            unit: TimeUnit
    ): ScheduledFuture<V>? {
        if (state != STATE_NORMAL) {
            BLog.w(TAG, "execute skipped, state=$state")
            return null
        }
        // Callables are wrapped in BThreadCallable, which takes no high-priority flag.
        val task = BThreadCallable(poolId, name, taskNum.incrementAndGet(), callable)
        return if (isRisky) {
            BThreadPool.getRiskThreadPool().schedule(task, delay, unit)
        } else {
            BThreadPool.getCoreThreadPool().schedule(task, delay, unit)
        }
    }


    override fun scheduleAtFixedRate(
            command: Runnable,
            initialDelay: Long,
            period: Long,
            unit: TimeUnit
    ): ScheduledFuture<*>? {
        if (state != STATE_NORMAL) {
            BLog.w(TAG, "execute skipped, state=$state")
            return null
        }
        val task = BThreadTask(
                poolId,
                name,
                taskNum.incrementAndGet(),
                command,
                false
        )

        return if (isRisky) {
            BThreadPool.getRiskThreadPool().scheduleAtFixedRate(
                    task,
                    initialDelay,
                    period,
                    unit
            )
        } else {
            BThreadPool.getCoreThreadPool().scheduleAtFixedRate(task, initialDelay, period, unit)
        }
    }

    override fun scheduleWithFixedDelay(
            command: Runnable,
            initialDelay: Long,
            delay: Long,
            unit: TimeUnit
    ): ScheduledFuture<*>? {
        if (state != STATE_NORMAL) {
            BLog.w(TAG, "execute skipped, state=$state")
            return null
        }
        val task = BThreadTask(
                poolId,
                name,
                taskNum.incrementAndGet(),
                command,
                false
        )
        return if (isRisky) {
            BThreadPool.getRiskThreadPool().scheduleWithFixedDelay(
                    task,
                    initialDelay,
                    delay,
                    unit
            )
        } else {
            BThreadPool.getCoreThreadPool().scheduleWithFixedDelay(
                    task,
                    initialDelay,
                    delay,
                    unit
            )
        }
    }

}
