package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.soLoader
import java.io.FileDescriptor

/**
 * JNI side of libblkv. When the library can't be loaded, [loaded] is false and files are mapped
 * through the JVM instead (JVMMapByteBuffer).
 */
internal object NativeBridge {
    val loaded: Boolean = try {
        (soLoader ?: System::loadLibrary)("blkv")
        true
    } catch (e: Throwable) {
        false
    }

    fun pageSize(): Int = if (loaded) nativePageSize() else 4096

    private external fun nativePageSize(): Int
    external fun mmap(fd: FileDescriptor, offset: Int, size: Int, readOnly: Boolean, shared: Boolean): Long
    external fun munmap(address: Long, size: Int)
    external fun msync(address: Long, size: Int)
    external fun posix_fallocate(fd: FileDescriptor, offset: Int, len: Int)
    external fun malloc(size: Int): Long
    external fun free(address: Long)
    external fun peekByte(address: Long, index: Int): Byte
    external fun peekShort(address: Long, index: Int): Short
    external fun peekInt(address: Long, index: Int): Int
    external fun peekLong(address: Long, index: Int): Long
    external fun peekBytes(address: Long, index: Int, bytes: ByteArray, offset: Int, length: Int)
    external fun pokeByte(address: Long, index: Int, value: Byte)
    external fun pokeShort(address: Long, index: Int, value: Short)
    external fun pokeInt(address: Long, index: Int, value: Int)
    external fun pokeLong(address: Long, index: Int, value: Long)
    external fun pokeBytes(address: Long, index: Int, bytes: ByteArray, offset: Int, length: Int)
}
