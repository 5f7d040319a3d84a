/*
 * Wraps a Lazy as a no-argument function returning its cached value.
 */
package com.bilibili.lib.function

internal class CacheFunction0<out T> internal constructor(private val lazy: Lazy<T>) : () -> T {
    override fun invoke(): T = lazy.value
}
