/*
 * Wraps a Callable with its pool id, pool name and task number; call just delegates.
 */
package com.bilibili.droid.thread

import java.util.concurrent.Callable

class BThreadCallable<V>(
    val poolId: Int,
    val poolName: String,
    val taskNum: Int,
    private val callable: Callable<V>
) :
    Callable<V> {
    @Throws(Exception::class)
    override fun call(): V {
        return callable.call()
    }
}
