/*
 * Builds a settable WritableLazy delegate, or wraps an initializer in a function that computes its
 * value once through Kotlin's lazy.
 */
@file:JvmName("Functions")

package com.bilibili.lib.function

fun <T> writableLazy(lock: Any? = null, initializer: () -> T) = WritableLazy(initializer, lock)


fun <T> cache(
        mode: LazyThreadSafetyMode = LazyThreadSafetyMode.PUBLICATION,
        input: () -> T): () -> T {
    return CacheFunction0(lazy(mode, input))
}
