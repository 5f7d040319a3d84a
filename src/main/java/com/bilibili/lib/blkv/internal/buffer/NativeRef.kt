/*
 * Owns one block of native memory, either allocated with NativeBridge.malloc when there is no fd
 * or mapped from a file with _mmap when fd is set. Whether fd is null decides how close releases
 * the block and whether resize and sync are allowed. An address of 0 marks the ref as released and
 * makes the address getter throw.
 */
package com.bilibili.lib.blkv.internal.buffer

import com.bilibili.lib.blkv.internal.NativeBridge
import com.bilibili.lib.blkv.internal._mmap
import com.bilibili.lib.blkv.internal._msync
import com.bilibili.lib.blkv.internal._munmap
import com.bilibili.lib.closeQuietly
import java.io.Closeable
import java.io.FileDescriptor
import java.io.IOException

internal class NativeRef(
    private var _address: Long,
    val size: Int,
    private val fd: FileDescriptor? = null,
    val offset: Int = 0,
    val readOnly: Boolean = false,
    val shared: Boolean = false
) : Closeable {

    companion object {

        fun allocateNative(size: Int): NativeRef {
            val address = NativeBridge.malloc(size)
            return NativeRef(address, size)
        }

        fun mmap(fd: FileDescriptor, offset: Int, size: Int, readOnly: Boolean, shared: Boolean): NativeRef {
            val address = _mmap(fd, offset, size, readOnly, shared)
            return NativeRef(address, size, fd, offset, readOnly, shared)
        }
    }

    override fun close() {
        // Zeroing after release makes any later close a no-op.
        if (_address != 0L) {
            if (fd == null) {
                NativeBridge.free(_address)
            } else {
                _munmap(_address, size)
            }
            _address = 0L
        }
    }

    fun resize(size: Int): NativeRef {
        fd ?: throw UnsupportedOperationException("Can't resize on non-map memory.")

        return when {
            size < this.size -> {
                // Shrink, shift
                val address = address
                _munmap(address + size, this.size - size)
                _address = 0L
                NativeRef(address, size, this.fd, offset, readOnly, shared)
            }
            size > this.size -> {
                // Grow, remap
                val ref = mmap(fd, offset, size, readOnly, shared)
                closeQuietly()
                ref
            }
            else -> {
                // Same, noop
                this
            }
        }
    }

    fun sync(async: Boolean) {
        fd ?: throw UnsupportedOperationException("Can't sync non-map memory.")

        // Flushes all size bytes; the address getter throws if this ref is already closed.
        _msync(address, size, async)
    }

    override fun toString(): String {
        return "NativeRef(_address=$_address, size=$size, fd=$fd, offset=$offset, readOnly=$readOnly, shared=$shared)"
    }

    val address: Long
        get() = _address.takeIf { it != 0L } ?: throw IOException("Closed")
}
