/*
 * Wraps the memory-mapping calls from android.system.Os: mapping a file region, unmapping it,
 * flushing it to storage and reserving file space. The Os calls run inside wrapBridge, which
 * rethrows an ErrnoException as an IOException so callers handle one checked failure type. Other
 * exceptions pass through unchanged.
 */
package com.bilibili.lib.blkv.internal

import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants

import java.io.FileDescriptor
import java.io.IOException

internal inline fun _mmap(fd: FileDescriptor, offset: Int, byteCount: Int, readOnly: Boolean, shared: Boolean): Long {
    return wrapBridge({
        // Read-only maps get PROT_READ alone and writable ones add PROT_WRITE. Shared maps write
        // changes back to the file, while private ones keep them in memory.
        val prot = if (readOnly) OsConstants.PROT_READ else OsConstants.PROT_READ or OsConstants.PROT_WRITE
        val flags = if (shared) OsConstants.MAP_SHARED else OsConstants.MAP_PRIVATE

        Os.mmap(0L, byteCount.toLong(), prot, flags, fd, offset.toLong())
    }, {
        NativeBridge.mmap(fd, offset, byteCount, readOnly, shared)
    })

}

internal inline fun _munmap(address: Long, byteCount: Int) {
    wrapBridge({
        // A zero address is treated as nothing mapped, so the call is skipped; _msync applies the
        // same rule.
        if (address != 0L) {
            Os.munmap(address, byteCount.toLong())
        }
    }, {
        NativeBridge.munmap(address, byteCount)
    })

}

internal inline fun _msync(ptr: Long, size: Int, async: Boolean) {
    wrapBridge({
        if (ptr != 0L) {
            Os.msync(ptr, size.toLong(), if (async) OsConstants.MS_ASYNC else OsConstants.MS_SYNC)
        }
    }, {
        NativeBridge.msync(ptr, size)
    })

}

internal inline fun _posix_fallocate(fd: FileDescriptor, offset: Int, len: Int, use21API: Boolean) {
    // Only this branch goes through Os.posix_fallocate; otherwise NativeBridge reserves the space.
    if (use21API) {
        wrapBridge({
            Os.posix_fallocate(fd, offset.toLong(), len.toLong())
        },{})
    } else {
        NativeBridge.posix_fallocate(fd, offset, len)
    }
}

/**
 * Runs [blockSystem], turning an [ErrnoException] into an [IOException].
 */
internal inline fun <T> wrapBridge(blockSystem : ()->T, blockBLKV : ()->T):T {
    return try {
        blockSystem()
    } catch (e: Exception) {
        if (e is ErrnoException) {
            throw IOException(e)
        }
        throw e
    }
}
