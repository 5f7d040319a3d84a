/*
 * Holds the process-wide pool settings and the lazily built shared pools: default, core, risk and
 * high-priority, plus a slot for a retired core pool. init stores the reporter and the thresholds
 * that pools read, such as warnQueueCount in BCoreThreadPool.checkThread, and resizes a core pool
 * that already exists. Each getter builds its pool on first use under the companion's lock.
 * tryDiscardCorePool and reset retire the current core pool, so the next getCoreThreadPool call
 * builds a fresh one.
 */
package com.bilibili.droid.thread

import android.text.TextUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import tv.danmaku.android.log.BLog

const val POOL_NAME_CORE = "BPool"
const val POOL_NAME_DISCARD = "BPool(discard)"
const val POOL_NAME_RISK = "BPool(risk)"
const val POOL_NAME_HIGH_PRIORITY = "BPool(highPriority)"
const val POOL_NAME_DEFAULT = "BPool(default)"

/**
 * 线程池
 */
class BThreadPool {

    /**
     * Receives the string maps the pools build; BCoreThreadPool sends both backlog and discard
     * reports through reportCoreThreadState.
     */
    interface PoolReporter {
        fun reportTaskWaitTimeOut(params: Map<String, String>)
        fun reportCoreThreadState(params: Map<String, String>)
        fun reportThreadTimeOut(params: Map<String, String>)
        fun reportTaskBlocked(params: Map<String, String>)
    }

    companion object {

        const val TAG = "BThreadPool"
        private const val DEFAULT_KEEP_ALIVE_TIME = 30L

        private val CPU_COUNT = Runtime.getRuntime().availableProcessors()

        /**
         * max(2, min(CPU_COUNT - 1, 4)): 8 CPUs give min(7, 4) = 4, while 2 CPUs give min(1, 4) =
         * 1, raised to 2.
         */
        private val DEFAULT_CORE_POOL_SIZE = 2.coerceAtLeast((CPU_COUNT - 1).coerceAtMost(4))

        /**
         * 4 core threads give a maximum of 9; 2 give 5.
         */
        private val DEFAULT_MAXIMUM_POOL_SIZE = 2 * DEFAULT_CORE_POOL_SIZE + 1

        /**
         * Comma-split names from the string init, or null when unset.
         */
        internal var riskThreadName: List<String>? = null

        private var mDefaultThreadPool: BCoreThreadPool? = null
        private var mCoreThreadPool: BCoreScheduledThreadPool? = null
        private var mRiskThreadPool: BCoreScheduledThreadPool? = null
        private var mHighPriorityThreadPool: BCoreThreadPool? = null
        /**
         * Holds the core pool retired by tryDiscardCorePool, which fills it only while it is null.
         */
        internal var mDiscardThreadPool: BCoreScheduledThreadPool? = null

        private fun createDefaultThreadPoolOptions(): BThreadPoolOptions {
            // The work queue is bounded at 128 tasks, unlike the unbounded queue of
            // newSingleThreadExecutor.
            return BThreadPoolOptions
                .newBuilder(BThreadPoolType.DEFAULT)
                .setName("BPool(default)")
                .setCorePoolSize(DEFAULT_CORE_POOL_SIZE)
                .setMaximumPoolSize(DEFAULT_MAXIMUM_POOL_SIZE)
                .setKeepAliveTime(DEFAULT_KEEP_ALIVE_TIME)
                .setWorkQueue(LinkedBlockingQueue(128))
                .build()
        }

        internal var mPoolReporter : PoolReporter?= null

        //线程池中核心线程数
        internal var corePoolSize = 8
        //任务执行时间警戒线
        internal var warnTreadTime = 60
        //队列积压数大于该值的时候会进行上报
        internal var warnQueueCount = 8

        @JvmStatic
        fun init(
            corePoolSize: Int,
            warnThreadTime: Int,
            warnQueueCount: Int,
            poolReporter: PoolReporter
        ) {
            mPoolReporter = poolReporter
            BThreadPool.corePoolSize = corePoolSize
            // A core pool that already exists is resized now; one built later reads corePoolSize
            // when getCoreThreadPool creates it.
            mCoreThreadPool?.setCorePoolSize(corePoolSize)
            BThreadPool.warnTreadTime = warnThreadTime
            BThreadPool.warnQueueCount = warnQueueCount
            BLog.i(TAG, "init corePoolSize:$corePoolSize warnThreadTime:$warnThreadTime warnQueueCount:$warnQueueCount")
        }

        @JvmStatic
        fun init(
            corePoolSize: String?,
            warnThreadTime: String?,
            warnQueueCount: String?,
            riskThreadName: String?,
            poolReporter: PoolReporter
        ) {
            mPoolReporter = poolReporter
            BLog.i(
                TAG,
                "init corePoolSize:$corePoolSize warnThreadTime:$warnThreadTime warnQueueCount:$warnQueueCount risky_thread_name:$riskThreadName"
            )
            // Null or empty strings keep the current value. A non-numeric string makes toInt throw
            // NumberFormatException, and any fields set before it stay changed.
            if (!TextUtils.isEmpty(corePoolSize)) {
                BThreadPool.corePoolSize = corePoolSize!!.toInt()
                mCoreThreadPool?.setCorePoolSize(corePoolSize.toInt())
            }
            if (!TextUtils.isEmpty(warnThreadTime)) {
                BThreadPool.warnTreadTime = warnThreadTime!!.toInt()
            }
            if (!TextUtils.isEmpty(warnQueueCount)) {
                BThreadPool.warnQueueCount = warnQueueCount!!.toInt()
            }
            // Splits on commas only, without trimming; a null argument clears the list.
            BThreadPool.riskThreadName = riskThreadName?.split(",")
        }

        @JvmStatic
        fun newSingleThreadExecutor(name: String):  ExecutorService {
            val monitorThreadPool = MonitorThreadPool(
                name,
                1,
                1,
                60L,
                TimeUnit.MILLISECONDS,
                LinkedBlockingQueue()
            )
            // With core timeout on, the single thread ends 60 ms after going idle and is created
            // again for the next task.
            monitorThreadPool.allowCoreThreadTimeOut(true)
            // Registered in poolSet like BCoreThreadPool instances, under the same lock.
            synchronized(MonitorThreadPool.poolSet) {
                MonitorThreadPool.poolSet.add(WeakReference(monitorThreadPool))
            }
            return monitorThreadPool
        }

        @Synchronized
        internal fun getDefaultThreadPool(): BCoreThreadPool {
            if (mDefaultThreadPool == null) {
                mDefaultThreadPool =
                    BCoreThreadPool("BPool(default)", DEFAULT_CORE_POOL_SIZE, createDefaultThreadPoolOptions())
                mDefaultThreadPool!!.allowCoreThreadTimeOut(true)
            }
            return mDefaultThreadPool!!
        }

        @Synchronized
        internal fun getCoreThreadPool(): BCoreScheduledThreadPool {
            if (mCoreThreadPool == null) {
                // Uses corePoolSize as it stands at creation: 8 unless init changed it.
                mCoreThreadPool = BCoreScheduledThreadPool("BPool", corePoolSize)
            }
            return mCoreThreadPool!!
        }

        @Synchronized
        internal fun getRiskThreadPool(): BCoreScheduledThreadPool {
            if (mRiskThreadPool == null) {
                mRiskThreadPool = BCoreScheduledThreadPool("BPool(risk)", 4)
            }
            return mRiskThreadPool!!
        }

        @Synchronized
        internal fun getHighPriorityThreadPool(): BCoreThreadPool {
            if (mHighPriorityThreadPool == null) {
                // Core size 0, so no threads are kept as core; workers come and go within the
                // limits of BThreadPoolOptions.DEFAULT.
                mHighPriorityThreadPool = BCoreThreadPool("BPool(highPriority)", 0)
            }
            return mHighPriorityThreadPool!!
        }

        @Synchronized
        internal fun tryDiscardCorePool() {
            // Does nothing if a retired pool is already held or no core pool exists. The old pool
            // is renamed but not shut down, so its tasks keep running.
            if (mDiscardThreadPool == null && mCoreThreadPool != null) {
                BLog.w(TAG, "discard core pool!")
                mDiscardThreadPool = mCoreThreadPool
                mDiscardThreadPool!!.changeName("BPool(discard)")
                mCoreThreadPool = null
            }
        }

        @Synchronized
        internal fun reset() {
            // getCoreThreadPool builds a pool if none exists, so a reset with no prior pool
            // creates one only to shut it down; the tasks that shutdownNow returns are dropped.
            getCoreThreadPool().shutdownNow()
            mCoreThreadPool = null
        }
    }
}
