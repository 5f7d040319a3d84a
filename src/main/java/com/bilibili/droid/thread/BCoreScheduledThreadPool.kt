/*
 * Provides a scheduled monitor pool whose threads, core ones included, exit after 10 ms of idling.
 * checkThread adds a busy-queue report: when the queue grows past BThreadPool.warnQueueCount, it
 * counts running tasks per poolName, logs the two largest counts and passes them to the optional
 * reporter. A caller can drop the tasks of one poolId from the queue, or drop them and also cancel
 * the running ones. handleTimeOutThread acts by pool name: "BPool" asks BThreadPool to discard the
 * core pool when too many tasks time out, and "BPool(discard)" shuts itself down once it has no
 * normal tasks left.
 */
package com.bilibili.droid.thread

import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import tv.danmaku.android.log.BLog

class BCoreScheduledThreadPool(name: String, corePoolSize: Int)
    : ScheduledMonitorThreadPool(name, corePoolSize) {

    init {
        // With allowCoreThreadTimeOut(true), this 10 ms keep-alive applies to core threads as
        // well, so an idle pool shrinks to zero threads.
        setKeepAliveTime(DEFAULT_KEEPALIVE_MILLIS, TimeUnit.MILLISECONDS)
        allowCoreThreadTimeOut(true)
        markNewInstance(this)
    }

    override fun checkThread() {
        super.checkThread()
        if (queue.size > BThreadPool.warnQueueCount) {
            // 当前线程池繁忙，打印日志报警
            val map: MutableMap<String, String> = HashMap()
            map["report_when"] = "queue"
            map["pool_name"] = name
            map["pool_size"] = poolSize.toString()
            map["active_count"] = activeCount.toString()
            map["queue_size"] = queue.size.toString()
            val taskCountMap: MutableMap<String, Int> = HashMap()
            // Running tasks are tallied by poolName; for example, tasks from pools A, A and B give
            // {A=2, B=1}.
            for (task in runningTasks) {
                val count = taskCountMap[task.poolName]
                if (count == null) {
                    taskCountMap[task.poolName] = 1
                } else {
                    taskCountMap[task.poolName] = count + 1
                }
            }
            val list = ArrayList(taskCountMap.entries)
            if (list.size > 1) {
                // 列表降序排列
                Collections.sort(list) { o1, o2 -> o2.value.compareTo(o1.value) }
            }
            if (list.size > 0) {
                val entry = list[0]
                val keyName = entry.key
                val count = entry.value
                map["first_pool_name"] = keyName
                map["first_pool_count"] = count.toString()
            }
            if (list.size > 1) {
                val entry = list[1]
                val keyName = entry.key
                val count = entry.value
                map["second_pool_name"] = keyName
                map["second_pool_count"] = count.toString()
            }
            BLog.w(TAG, "reportCoreThreadState:$map")
            // When no reporter is set, the state is only logged.
            BThreadPool.mPoolReporter?.reportCoreThreadState(map)
        }
    }

    /**
     * Only queued tasks are removed; tasks of this poolId that are already running go on.
     */
    fun stopExecutor(poolId: Int) {
        removeTaskInQueue(poolId)
    }

    fun stopExecutorNow(poolId: Int): MutableList<Runnable> {
        val taskList = removeTaskInQueue(poolId)
        stopTaskRunning(poolId)
        return taskList
    }

    @Synchronized
    private fun removeTaskInQueue(poolId: Int): MutableList<Runnable> {
        val taskList = LinkedList<Runnable>()
        val it = queue.iterator()
        while (it.hasNext()) {
            val command = it.next()
            // Only ScheduledMonitorTask entries carry a poolId, so any other queued runnable is
            // left alone; matching tasks are cancelled without interruption, taken off the queue
            // and returned to the caller.
            if (command is ScheduledMonitorTask<*>) {
                if (command.poolId == poolId) {
                    taskList.add(command)
                    command.cancel(false)
                    it.remove()
                }
            }
        }
        return taskList
    }

    private fun stopTaskRunning(poolId: Int) {
        val it: MutableIterator<*> = runningTasks.iterator()
        while (it.hasNext()) {
            val task = it.next()
            if ((task as ScheduledMonitorTask<*>).poolId == poolId) {
                // Passing true follows the Future rule for interrupting a task that is running.
                task.cancel(true)
                it.remove()
            }
        }
    }

    override fun handleTimeOutThread(timeoutTaskCount: Int, normalTaskCount: Int, timeoutTaskMap: HashMap<String, Int>) {
        if (name == "BPool") {
            BLog.v("BCoreThreadPool", "core pool handle timeOutThread:" + timeoutTaskCount + " task timeout and corePoolSize is " + corePoolSize)
            // The limit is 40% of corePoolSize; with corePoolSize 5 the limit is 2.0, so 3 or more
            // timed-out tasks start the discard.
            if (timeoutTaskCount > corePoolSize * 0.4) {
                BThreadPool.tryDiscardCorePool()
                val map = HashMap<String, String>()
                map["report_when"] = "discard"
                map["pool_size"] = poolSize.toString()
                map["active_count"] = activeCount.toString()
                map["queue_size"] = queue.size.toString()
                // timeoutTaskMap counts timed-out tasks per pool name, and the same top-two
                // ranking as in checkThread is built from it.
                val list: MutableList<Map.Entry<String, Int>> = ArrayList(timeoutTaskMap.entries)
                if (list.size > 1) {
                    // 列表降序排列
                    Collections.sort(list) { o1, o2 -> o2.value.compareTo(o1.value) }
                }
                if (list.size > 0) {
                    val entry = list[0]
                    val keyName = entry.key
                    val count = entry.value
                    map["first_pool_name"] = keyName
                    map["first_pool_count"] = count.toString()
                }
                if (list.size > 1) {
                    val entry = list[1]
                    val keyName = entry.key
                    val count = entry.value
                    map["second_pool_name"] = keyName
                    map["second_pool_count"] = count.toString()
                }
                BLog.w("BCoreScheduledPool", "report discard core pool:$map")
                BThreadPool.mPoolReporter?.reportCoreThreadState(map)
            }
        } else if (name == "BPool(discard)") {
            BLog.v("BCoreScheduledPool", "discard pool handle timeOutThread:" + timeoutTaskCount + " task timeout and normalTaskCount is " + normalTaskCount)
            // The discard pool shuts itself down only when it has no normal tasks, and it clears
            // BThreadPool.mDiscardThreadPool so that field no longer refers to this stopped pool.
            if (normalTaskCount == 0) {
                BLog.i("BCoreScheduledPool", "shutdown discard pool")
                shutdownNow()
                BThreadPool.mDiscardThreadPool = null
            }
        }
    }

    companion object {
        private const val TAG = "BCoreScheduledPool"
        private const val DEFAULT_KEEPALIVE_MILLIS = 10L
    }
}
