/*
 * Wraps a Lazy so each call returns its once-computed value.
 */
package com.bilibili.lib.foundation.function

import kotlin.Lazy

class CacheFunction0<out T>(private val lazy: Lazy<T>) : () -> T {
    override fun invoke(): T {
        return lazy.value
    }
}
