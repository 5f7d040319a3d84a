/*
 * Pairs an in-process read/write lock with a replaceable cross-process one and hands out sessions
 * that each track their own state on both locks. A session builds its thread handle at once and
 * its process handle on first use, so it sees whatever processLock holds at that moment. Closing
 * releases the process side first.
 */
package com.bilibili.lib.blkv.internal.lock

import java.io.Closeable
import kotlin.LazyThreadSafetyMode

class MixedLock(internal val threadLock: ReadWriteLockLike) {

    var processLock: ReadWriteLockLike = ReadWriteLockLike.NOLOCK

    fun beginSession(): MixedLockSession {
        return object : MixedLockSession {

            override val thread: MixedLockHandle = ReadWriteMixedLockHandle(threadLock)
            override val process: MixedLockHandle by lazy(mode = LazyThreadSafetyMode.NONE) {
                ReadWriteMixedLockHandle(processLock)
            }

            /**
             * Makes a second close a no-op, so the handles are not released twice.
             */
            private var closed = false

            override fun close() {
                if (closed) {
                    return
                }
                closed = true
                try {
                    process.close()
                } finally {
                    thread.close()
                }
            }
        }
    }

    interface MixedLockSession : Closeable {
        val thread: MixedLockHandle
        val process: MixedLockHandle
    }

    interface MixedLockHandle : Closeable {

        fun moveTo(state: MixedLockState)

        fun moveAtLeast(state: MixedLockState)

        fun pop()

        fun current(): MixedLockState

        // 必须确保当前 handle 是 NO_LOCK 或 INCLUSIVE_LOCK
        fun holdsExclusiveLockByOtherSession(): Boolean
    }
}
