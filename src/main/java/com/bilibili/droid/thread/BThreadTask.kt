/*
 * Carries a runnable together with its pool identity, task number and the pool load at submit
 * time.
 */
package com.bilibili.droid.thread

class BThreadTask(
    val poolId: Int,
    poolName: String,
    val taskNum: Int,
    runnable: Runnable,
    val isHighPriority: Boolean,
) : MonitorThreadTask(runnable, poolName) {

    /**
     * E.g. pool name img, id 3 and task 7 give "img(3)-thread-7".
     */
    fun getThreadName() = "$poolName($poolId)-thread-$taskNum"

    fun setPoolConfig(poolConfig: PoolConfig) {
        poolSize = poolConfig.poolSize
        queueSize = poolConfig.queueSize
    }
}
