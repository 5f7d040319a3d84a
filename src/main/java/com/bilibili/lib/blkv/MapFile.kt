/*
 * Abstract view of a file opened through a RandomAccessFile that can be memory-mapped into
 * MapByteBuffer regions, resized and locked. The String and File toMapFile extensions both go
 * through MapFileImpl.create with an absolute path. Buffers from map() and locks come from one
 * MapFile, and the file is released by close().
 */
package com.bilibili.lib.blkv

import com.bilibili.lib.blkv.internal.map.MapFileImpl
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileLock

@Throws(IOException::class)
fun String.toMapFile(readOnly: Boolean = false): MapFile = MapFileImpl.create(this, readOnly)

@Throws(IOException::class)
fun File.toMapFile(readOnly: Boolean = false): MapFile = MapFileImpl.create(absolutePath, readOnly)

abstract class MapFile(val path: String, val readOnly: Boolean) : Closeable {
    abstract val file: RandomAccessFile

    @Throws(IOException::class)
    abstract fun map(offset: Int = 0, size: Int = this.size, shared: Boolean = !readOnly): MapByteBuffer

    @get:Throws(IOException::class)
    @set:Throws(IOException::class)
    abstract var size: Int

    // Range 0 to Long.MAX_VALUE with shared false is an exclusive lock on the whole file, covering
    // growth past the current end.
    @Throws(IOException::class)
    fun lock(): FileLock = lock(0L, Long.MAX_VALUE, false)

    // Returns null when another holder already has the lock, instead of blocking as lock() does.
    @Throws(IOException::class)
    fun tryLock(): FileLock? = tryLock(0L, Long.MAX_VALUE, false)

    @Throws(IOException::class)
    abstract fun lock(position: Long, size: Long, shared: Boolean): FileLock

    @Throws(IOException::class)
    abstract fun tryLock(position: Long, size: Long, shared: Boolean): FileLock?

    abstract fun allocate(offset: Int = 0, len: Int, use21API: Boolean = true)

    abstract override fun close()
}
