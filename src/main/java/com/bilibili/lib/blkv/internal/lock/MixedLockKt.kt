/*
 * Adapts a ReentrantReadWriteLock to ReadWriteLockLike, where inclusive selects the shared read
 * lock, and gives sessions a close that logs IOException instead of throwing it.
 */
@file:JvmName("MixedLockKt")

package com.bilibili.lib.blkv.internal.lock

import com.bilibili.lib.blkv.internal.LOGGER
import java.io.IOException
import java.util.concurrent.locks.ReentrantReadWriteLock

fun ReentrantReadWriteLock.asLockLike(): ReadWriteLockLike {
    return object : ReadWriteLockLike {
        override fun lock(inclusive: Boolean) {
            if (inclusive) {
                readLock().lock()
            } else {
                writeLock().lock()
            }
        }

        override fun tryLock(inclusive: Boolean): Boolean {
            return if (inclusive) {
                readLock().tryLock()
            } else {
                writeLock().tryLock()
            }
        }

        override fun unlock(inclusive: Boolean) {
            if (inclusive) {
                readLock().unlock()
            } else {
                writeLock().unlock()
            }
        }

        override fun holdsLock(inclusive: Boolean): Boolean {
            return if (inclusive) {
                // Counts only the calling thread's holds, and a write hold also counts as holding
                // the inclusive lock.
                writeHoldCount + readHoldCount > 0
            } else {
                isWriteLockedByCurrentThread
            }
        }
    }
}

/**
 * Runs block with this session, then closes the session whether or not block threw; only an
 * IOException from close is swallowed and logged.
 */
inline fun <R> MixedLock.MixedLockSession.intoWithWarn(block: (MixedLock.MixedLockSession) -> R): R {
    try {
        return block(this)
    } finally {
        closeWithWarn()
    }
}

fun MixedLock.MixedLockSession.closeWithWarn() {
    try {
        close()
    } catch (e: IOException) {
        LOGGER.w(e, "Close lock session failed.")
    }
}
