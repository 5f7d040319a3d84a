/*
 * Acquires a shared or exclusive cross-process lock, blocking in lock, while tryLock may return
 * null instead of a handle. The stub grants a no-op handle from lock and fails every tryLock.
 */
package com.bilibili.lib.blkv.internal.lock

import java.io.IOException

interface ProcessLockLike {

    @Throws(IOException::class)
    fun tryLock(shared: Boolean): ProcessLockHandle?

    fun lock(shared: Boolean): ProcessLockHandle

    companion object {
        val STUB: ProcessLockLike = object : ProcessLockLike {

            override fun lock(shared: Boolean): ProcessLockHandle {
                return ProcessLockHandle.STUB
            }

            override fun tryLock(shared: Boolean): ProcessLockHandle? {
                return null
            }
        }
    }
}
