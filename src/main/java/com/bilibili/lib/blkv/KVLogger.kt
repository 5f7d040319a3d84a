/*
 * Sink for debug messages and for warnings with an optional Throwable.
 */
package com.bilibili.lib.blkv

interface KVLogger {
    fun d(msg: String)
    fun w(e: Throwable?, msg: String)
}
