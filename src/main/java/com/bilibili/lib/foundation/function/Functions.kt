@file:JvmName("Functions")

package com.bilibili.lib.foundation.function

import kotlin.LazyThreadSafetyMode

/**
 * Creates a new instance of the [WritableLazy].
 *
 * @param lock the lock object to be used when synchronizing the getting and setting operations of the value. The default lock
 *  object is the [WritableLazy] object itself.
 * @param initializer the initializer function that will be used when the value gets accessed for the very first time.
 * @return A delegated property that lazily initializes its value and can be set to a specific value at any time.
 */
fun <T> writableLazy(lock: Any? = null, initializer: () -> T) =
    WritableLazy(initializer, lock)

/**
 * Caches the return value of the given [input]
 *
 * Just like [lazy], but doesn't implement [ReadWriteProperty]
 */
fun <T> cache(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.PUBLICATION, input: () -> T): () -> T =
    CacheFunction0(lazy(mode, input))
