/*
 * Builds the cross-process lock for a MapFile. In multi-process mode it locks the file over the
 * whole range from 0 to Long.MAX_VALUE; otherwise a stub is used. In both cases
 * ReentrantProcessLock lets threads share one handle.
 */
@file:JvmName("ProcessLockKt")

package com.bilibili.lib.blkv.internal.lock

import com.bilibili.lib.blkv.MapFile
import java.io.IOException

fun MapFile.createProcessLock(multiProcess: Boolean): ReadWriteLockLike {
    val processLock = if (multiProcess) {
        object : ProcessLockLike {
            @Throws(IOException::class)
            override fun tryLock(shared: Boolean): ProcessLockHandle? {
                return this@createProcessLock.tryLock(0L, Long.MAX_VALUE, shared)
                        ?.let { ProcessLockHandle.createByFileLock(it) }
            }

            override fun lock(shared: Boolean): ProcessLockHandle {
                return this@createProcessLock.lock(0L, Long.MAX_VALUE, shared)
                        .let { ProcessLockHandle.createByFileLock(it) }
            }
        }
    } else {
        ProcessLockLike.STUB
    }
    return ReentrantProcessLock(processLock)
}

@Throws(IOException::class)
inline fun <T> ProcessLockHandle.into(block: (ProcessLockHandle) -> T): T {
    try {
        return block(this)
    } finally {
        try {
            close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
