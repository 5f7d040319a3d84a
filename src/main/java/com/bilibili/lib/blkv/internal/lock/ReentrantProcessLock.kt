/*
 * Lets the threads of one process share a single cross-process lock handle. It counts shared and
 * exclusive holds and releases the handle when the last hold goes. A ReentrantLock guards the
 * counts and the handle, and its condition wakes a waiting exclusive locker after a release.
 */
package com.bilibili.lib.blkv.internal.lock

import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ReentrantProcessLock(private val lockLike: ProcessLockLike) : ReadWriteLockLike {

    private val lock = ReentrantLock()
    private val noneHandle = lock.newCondition()

    private var handle: ProcessLockHandle? = null
    private var readCount: Int = 0
    private var writeCount: Int = 0

    override fun lock(inclusive: Boolean) {
        lock.withLock {
            if (inclusive) {
                // Later shared holders reuse the existing handle, whatever its mode, and only
                // raise the count.
                if (handle == null) {
                    handle = lockLike.lock(inclusive)
                }
                ++readCount
            } else {
                // An exclusive locker waits until no handle exists; the wait releases the inner
                // lock meanwhile.
                while (handle != null) {
                    noneHandle.awaitUninterruptibly()
                }
                handle = lockLike.lock(inclusive)
                ++writeCount
            }
        }
    }

    @Throws(IOException::class)
    override fun tryLock(inclusive: Boolean): Boolean {
        // Never waits, not even for the inner lock, and fails whenever a handle already exists,
        // even for a shared request.
        if (lock.tryLock()) {
            try {
                if (handle == null) {
                    val processLockHandle = lockLike.tryLock(inclusive)
                    if (processLockHandle != null) {
                        handle = processLockHandle
                        return if (inclusive) {
                            ++readCount
                            true
                        } else {
                            ++writeCount
                            true
                        }
                    }
                }
                return false
            } finally {
                lock.unlock()
            }
        } else {
            return false
        }
    }

    override fun unlock(inclusive: Boolean) {
        lock.withLock {
            if (inclusive) {
                // Unlocking a mode that has no holds is ignored.
                if (readCount <= 0) {
                    return@withLock
                }
                // Checks the count before decrementing it: with two shared holds, the first unlock
                // only drops readCount to 1, and the second releases the handle.
                if (readCount == 1 && writeCount == 0) {
                    releaseAndSignal()
                }
                --readCount
            } else {
                if (writeCount <= 0) {
                    return@withLock
                }
                if (readCount == 0 && writeCount == 1) {
                    releaseAndSignal()
                }
                --writeCount
            }
        }
    }

    override fun holdsLock(inclusive: Boolean): Boolean {
        val count = if (inclusive) readCount + writeCount else writeCount
        return count > 0
    }

    private fun releaseAndSignal() {
        handle!!.close()
        handle = null
        noneHandle.signal()
    }
}
