/*
 * Memory-mapped buffer type built on BLByteBuffer. FileDescriptor.mmap creates a NativeByteBuffer
 * for the given offset, size and flags. PAGE_SIZE comes from NativeBridge.pageSize() and is the
 * default initial size in BLKV.kt. The type is Closeable, so callers must close it when done.
 */
package com.bilibili.lib.blkv

import android.system.ErrnoException
import com.bilibili.lib.blkv.internal.NativeBridge
import com.bilibili.lib.blkv.internal.buffer.NativeByteBuffer
import java.io.Closeable
import java.io.FileDescriptor
import java.io.IOException

@Throws(IOException::class)
fun FileDescriptor.mmap(offset: Int, size: Int, readOnly: Boolean = false, shared: Boolean = true): MapByteBuffer =
    NativeByteBuffer(this, offset, size, readOnly, shared)

abstract class MapByteBuffer(offset: Int, size: Int) : BLByteBuffer(offset, size), Closeable {
    companion object {
        /**
         * Read once, when the companion is first initialized.
         */
        val PAGE_SIZE = NativeBridge.pageSize()
    }

    abstract val readOnly: Boolean
    abstract val shared: Boolean

    @Throws(IOException::class)
    internal abstract fun move(size: Int): MapByteBuffer

    @Throws(IOException::class, ErrnoException::class)
    abstract fun sync(async: Boolean = false)

    // Includes the cursor state (mark, position, limit) as well as the mapping flags.
    override fun toString(): String {
        return "MapByteBuffer(offset=$offset, size=$size, readOnly=$readOnly, shared=$shared, mark=$mark, position=$_position, limit=$_limit)"
    }

    abstract override fun close()
}
