/*
 * Gives the thread and process locks a common shape, where inclusive selects the shared mode.
 * NOLOCK is the default process lock: it ignores lock and unlock and reports no holds and no
 * successful tryLock.
 */
package com.bilibili.lib.blkv.internal.lock

import java.io.IOException

interface ReadWriteLockLike {

    fun lock(inclusive: Boolean)

    @Throws(IOException::class)
    fun tryLock(inclusive: Boolean): Boolean

    fun unlock(inclusive: Boolean)

    fun holdsLock(inclusive: Boolean): Boolean

    object NOLOCK : ReadWriteLockLike {

        override fun lock(inclusive: Boolean) {
        }

        override fun tryLock(inclusive: Boolean): Boolean {
            return false
        }

        override fun unlock(inclusive: Boolean) {
        }

        override fun holdsLock(inclusive: Boolean): Boolean {
            return false
        }
    }
}
