/*
 * Mutable holder for a pool size and a queue size.
 */
package com.bilibili.droid.thread

data class PoolConfig(
    var poolSize: Int,
    var queueSize: Int
)
