/*
 * Implements MapFile on top of a RandomAccessFile. When NativeBridge has loaded, preallocation and
 * memory mapping go through the file descriptor. Otherwise they fall back to the JVM FileChannel.
 * Size reads and writes map directly to the file length, and locking delegates to the channel.
 */
package com.bilibili.lib.blkv.internal.map

import com.bilibili.lib.blkv.MapByteBuffer
import com.bilibili.lib.blkv.MapFile
import com.bilibili.lib.blkv.internal.NativeBridge
import com.bilibili.lib.blkv.internal._posix_fallocate
import com.bilibili.lib.blkv.internal.buffer.JVMMapByteBuffer
import com.bilibili.lib.blkv.mmap
import com.bilibili.lib.closeQuietly
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

internal class MapFileImpl(
    override val file: RandomAccessFile,
    path: String,
    readOnly: Boolean
) : MapFile(path, readOnly) {
    private val channel: FileChannel
        get() = file.channel

    override var size: Int
        get() = file.length().toInt()
        set(value) {
            file.setLength(value.toLong())
        }

    override fun allocate(offset: Int, len: Int, use21API: Boolean) {
        // The fallback only grows the file. For example, with size 100, offset 64 and len 64, it
        // sets the length to 128. If the size is already 200, it does nothing.
        if (NativeBridge.loaded) _posix_fallocate(file.fd, offset, len, use21API) else if (size < offset + len) size = offset + len
    }

    override fun map(offset: Int, size: Int, shared: Boolean): MapByteBuffer {
        // The fallback buffer maps the region through the FileChannel, using the same readOnly
        // flag as the file.
        return if (NativeBridge.loaded) file.fd.mmap(offset, size, readOnly, shared) else JVMMapByteBuffer(channel, offset, size, readOnly, shared)
    }

    override fun lock(position: Long, size: Long, shared: Boolean): FileLock {
        val wl = channel.lock(position, size, shared)
        return wl
    }

    override fun tryLock(position: Long, size: Long, shared: Boolean): FileLock? {
        return channel.tryLock(position, size, shared)
    }

    override fun close() {
        file.closeQuietly()
        channel.closeQuietly()
    }

    /**
     * Releases the descriptor when the object is collected without an explicit close.
     */
    protected fun finalize() {
        close()
    }

    companion object {
        fun create(path: String, readOnly: Boolean): MapFile {
            return MapFileImpl(
                RandomAccessFile(
                    path,
                    if (readOnly) "r" else "rw"
                ), path, readOnly
            )
        }
    }
}
