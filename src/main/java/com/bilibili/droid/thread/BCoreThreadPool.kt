/*
 * Runs BThreadTask jobs on a monitored executor and reports backlog and timeouts to BThreadPool's
 * reporter. Building a pool registers it in the shared poolSet through a weak reference and lets
 * core threads time out. execute, beforeExecute and the nested deque all reject any Runnable that
 * is not a BThreadTask, and beforeExecute renames the worker thread after its task. checkThread
 * and handleTimeOutThread rank pool names by count into string maps and pass them to
 * reportCoreThreadState. stopExecutor and stopExecutorNow cancel work by poolId, and the latter
 * also interrupts running tasks.
 */
package com.bilibili.droid.thread

import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import tv.danmaku.android.log.BLog

/**
 * Values for the report_when key: "queue" marks a backlog report from checkThread, "discard" a
 * high-priority timeout report.
 */
const val REPORT_WHEN_QUEUE = "queue"
const val REPORT_WHEN_DISCARD = "discard"

class BCoreThreadPool constructor(
    name: String,
    corePoolSize: Int,
    options: BThreadPoolOptions = BThreadPoolOptions.DEFAULT(name, corePoolSize)
) : MonitorThreadPool(
    name,
    corePoolSize,
    options.maximumPoolSize,
    options.keepAliveTime,
    TimeUnit.SECONDS,
    options.workQueue
) {
    companion object {
        const val TAG = "BCoreThreadPool"
    }

    init {
        // Core threads also exit after keepAliveTime idle, so an unused pool can drop to zero
        // threads.
        allowCoreThreadTimeOut(true)
        // poolSet is shared by all pools, so additions hold its lock; the weak reference still
        // lets a dropped pool be collected.
        synchronized(poolSet) {
            poolSet.add(WeakReference(this))
        }
    }

    override fun checkThread() {
        super.checkThread()
        // Reports only past the threshold: with warnQueueCount at 8, nine queued tasks trigger a
        // report and eight do not.
        if (queue.size > BThreadPool.warnQueueCount) {
            val params: MutableMap<String, String> = HashMap()
            params["report_when"] = REPORT_WHEN_QUEUE
            params["pool_name"] = name
            params["pool_size"] = "$poolSize"
            params["active_count"] = "$activeCount"
            params["queue_size"] = "${queue.size}"

            // Tallies running tasks by pool name: running A, A, B gives A=2, B=1, reported as
            // first A/2 and second B/1.
            val poolNameTaskMap = HashMap<String, Int>()
            runningTasks.forEach {
                // The first task with a name stores 1 through the run branch, and each later one
                // adds 1.
                poolNameTaskMap[it.poolName]?.let { count ->
                    poolNameTaskMap[it.poolName] = count + 1
                } ?: run {
                    poolNameTaskMap[it.poolName] = 1
                }
            }
            val sortedList: ArrayList<Map.Entry<String, Int>> =
                ArrayList<Map.Entry<String, Int>>(poolNameTaskMap.entries)
            if (sortedList.size > 1) {
                sortedList.sortByDescending { it.value }
            }

            // An empty runningTasks leaves out both first and second keys; a single name fills
            // only first.
            if (sortedList.size > 0)  {
                params["first_pool_name"] = sortedList[0].key
                params["first_pool_count"] = sortedList[0].value.toString()
            }
            if (sortedList.size > 1) {
                params["second_pool_name"] = sortedList[1].key
                params["second_pool_count"] = sortedList[1].value.toString()
            }
            BLog.w(TAG, "reportCoreThreadState:$params")

            // Without a reporter from init, the state is only logged.
            BThreadPool.mPoolReporter?.reportCoreThreadState(params)
        }
    }

    override fun handleTimeOutThread(
        timeoutTaskCount: Int,
        normalTaskCount: Int,
        timeoutTaskMap: HashMap<String, Int>
    ) {
        // Only the high-priority pool reports timeouts; for any other pool this does nothing. The
        // ranking uses timeoutTaskMap counts, and no pool_name is added.
        if (name == "BPool(highPriority)") {
            BLog.v(TAG, "core pool handle timeOutThread:$timeoutTaskCount task timeout and highPriorityPoolSize is $corePoolSize")
            if (timeoutTaskCount > 0) {
                val params: MutableMap<String, String> = HashMap()
                params["report_when"] = REPORT_WHEN_DISCARD
                params["pool_size"] = "$poolSize"
                params["active_count"] = "$activeCount"
                params["queue_size"] = "${queue.size}"

                val sortedList: ArrayList<Map.Entry<String, Int>> =
                    ArrayList<Map.Entry<String, Int>>(timeoutTaskMap.entries)
                if (sortedList.size > 1) {
                    sortedList.sortByDescending { it.value }
                }
                if (sortedList.size > 0) {
                    params["first_pool_name"] = sortedList[0].key
                    params["first_pool_count"] = sortedList[0].value.toString()
                }
                if (sortedList.size > 1) {
                    params["second_pool_name"] = sortedList[1].key
                    params["second_pool_count"] = sortedList[1].value.toString()
                }
                BLog.w(TAG, "report discard highPriority pool:$params")

                BThreadPool.mPoolReporter?.reportCoreThreadState(params)
            }
        }
    }

    override fun execute(command: Runnable) {
        // Checked before queuing, so a plain Runnable fails in the caller's thread instead of
        // reaching a worker.
        if (command !is BThreadTask) {
            throw IllegalArgumentException("Runnable must is BThreadTask")
        }
        super.execute(command)
    }

    /**
     * Drops only the queued tasks of poolId; tasks already running keep going.
     */
    fun stopExecutor(poolId: Int) {
        removeTaskInQueue(poolId)
    }

    /**
     * Returns the inner runnables of the removed queued tasks, not their BThreadTask wrappers;
     * running tasks are interrupted but not returned.
     */
    fun stopExecutorNow(poolId: Int): MutableList<Runnable> {
        val r = removeTaskInQueue(poolId)
        stopTaskRunning(poolId)
        return r
    }

    /**
     * Locks this pool so two removals do not walk the queue at once; returns an empty list when
     * nothing matches.
     */
    @Synchronized
    private fun removeTaskInQueue(poolId: Int): MutableList<Runnable> {
        val iterator = queue.iterator()
        val r: MutableList<Runnable> = LinkedList()
        while (iterator.hasNext()) {
            val runnable = iterator.next()
            if (runnable is BThreadTask && runnable.poolId == poolId) {
                r.add(runnable.runnable)
                iterator.remove()
            }
        }
        return r
    }

    private fun stopTaskRunning(poolId: Int) {
        val iterator = runningTasks.iterator()
        while (iterator.hasNext()) {
            val runnable = iterator.next()
            if (runnable is BThreadTask && runnable.poolId == poolId) {
                // Interrupts only a task that has recorded its thread and is not already
                // interrupted; the task must react to the interrupt to actually stop.
                if (runnable.currentThread != null && !runnable.currentThread!!.isInterrupted) {
                    try {
                        runnable.currentThread!!.interrupt()
                    } catch (e: SecurityException) { //ignore
                    }
                }
                // The entry leaves runningTasks even when no interrupt was sent.
                iterator.remove()
            }
        }
    }

    override fun beforeExecute(t: Thread?, r: Runnable?) {
        super.beforeExecute(t, r)
        if (r !is BThreadTask) {
            throw IllegalArgumentException("Runnable must is BThreadTask")
        }
        // Worker threads are reused, so the name is set again before each task.
        t?.name = r.getThreadName()
    }

    /**
     * Task queue that refuses high-priority tasks, so a ThreadPoolExecutor holding it cannot park
     * them and must start a new worker up to its maximum size or reject them.
     */
    class BLinkedBlockingDeque : LinkedBlockingDeque<Runnable>() {

        override fun contains(runnable: Runnable): Boolean {
            return super.contains(runnable)
        }

        override val size: Int
            get() = super.size

        override fun remove(runnable: Runnable): Boolean {
            return super.remove(runnable)
        }

        override fun offer(r: Runnable): Boolean {
            if (r !is BThreadTask) {
                throw IllegalArgumentException("Runnable must is BThreadTask")
            }
            return if (r.isHighPriority) {
                false
            } else {
                super.offer(r)
            }
        }

        /**
         * The timed offer follows the same rule as the plain one.
         */
        override fun offer(r: Runnable, timeout: Long, unit: TimeUnit): Boolean {
            if (r !is BThreadTask) {
                throw IllegalArgumentException("Runnable must is BThreadTask")
            }
            return if (r.isHighPriority) {
                false
            } else {
                super.offer(r, timeout, unit)
            }
        }
    }
}
