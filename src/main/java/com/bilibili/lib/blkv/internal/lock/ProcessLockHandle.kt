/*
 * Serves as a release token for a cross-process lock: the stub's close does nothing, and a handle
 * built from a FileLock releases that lock when closed.
 */
package com.bilibili.lib.blkv.internal.lock

import java.io.Closeable
import java.nio.channels.FileLock

interface ProcessLockHandle : Closeable {

    override fun close()

    companion object {

        val STUB: ProcessLockHandle = object : ProcessLockHandle {
            override fun close() {
            }
        }

        fun createByFileLock(fileLock: FileLock): ProcessLockHandle {
            return object : ProcessLockHandle {
                override fun close() {
                    fileLock.release()
                }
            }
        }
    }
}
