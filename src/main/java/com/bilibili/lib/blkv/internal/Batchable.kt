/*
 * Adds batch writes to RawKV: putAll takes a clear flag, LazyValue entries and a changedKeys list,
 * and putAllAsync adds an Executor and a callback that receives a string list.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.RawKV
import com.bilibili.lib.blkv.internal.kv.LazyValue

import java.util.concurrent.Executor

internal interface Batchable : RawKV {
    fun putAll(
        clear: Boolean,
        extra: Map<String, LazyValue>,
        changedKeys: ArrayList<String>
    ): Boolean

    fun putAllAsync(
        clear: Boolean,
        extra: Map<String, LazyValue>,
        executor: Executor,
        callback: (ArrayList<String>) -> Unit
    )
}
