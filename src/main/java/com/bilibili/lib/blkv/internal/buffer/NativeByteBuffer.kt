/*
 * Gives BLByteBuffer access over native memory held by a NativeRef, including a file region mapped
 * through the fd constructor. Each read or write gets a position from the base class's nextIndex
 * or checkIndex and passes it, together with the ref's current address, to a NativeBridge peek or
 * poke call. The address is fetched from the ref on every access, so any use after close, or after
 * move to a different size, throws IOException("Closed") from the ref. readOnly, shared and sync
 * are forwarded to the ref.
 */
package com.bilibili.lib.blkv.internal.buffer

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.MapByteBuffer
import com.bilibili.lib.blkv.internal.NativeBridge
import java.io.FileDescriptor

/**
 * The base class receives the ref's offset and size, while the positions handed to NativeBridge
 * are passed unchanged, with no offset added as JVMByteBuffer does.
 */
internal class NativeByteBuffer(private val ref: NativeRef) : MapByteBuffer(ref.offset, ref.size) {

    /**
     * Maps size bytes of fd starting at offset and wraps the resulting ref.
     */
    constructor(fd: FileDescriptor, offset: Int, size: Int, readOnly: Boolean, shared: Boolean)
            : this(NativeRef.mmap(fd, offset, size, readOnly, shared))

    override val readOnly: Boolean
        get() = ref.readOnly

    override val shared: Boolean
        get() = ref.shared

    override fun sync(async: Boolean) {
        ref.sync(async)
    }

    /**
     * Returns this buffer when the size is unchanged; any other size resizes the ref, which leaves
     * the old ref without an address (a shrink zeroes it and a grow closes it), so callers must
     * switch to the returned buffer.
     */
    override fun move(size: Int): MapByteBuffer = if (size == this.size) this else NativeByteBuffer(ref.resize(size))

    /**
     * Read on every access so that a released ref throws instead of yielding address 0.
     */
    private val address: Long
        get() = ref.address

    /**
     * A second close does nothing, because NativeRef.close releases only a non-zero address and
     * then zeroes it.
     */
    @Synchronized
    override fun close() = ref.close()

    /**
     * Releases the native block or mapping if the buffer is collected without an explicit close.
     */
    protected fun finalize() = close()

    override fun writeByte(value: Byte): BLByteBuffer {
        NativeBridge.pokeByte(address, nextIndex, value)
        return this
    }

    override fun writeShort(value: Short): BLByteBuffer {
        NativeBridge.pokeShort(address, nextIndex(Short.SIZE_BYTES), value)
        return this
    }

    override fun writeInt(value: Int): BLByteBuffer {
        NativeBridge.pokeInt(address, nextIndex(Int.SIZE_BYTES), value)
        return this
    }

    override fun writeLong(value: Long): BLByteBuffer {
        NativeBridge.pokeLong(address, nextIndex(Long.SIZE_BYTES), value)
        return this
    }

    override fun writeBoolean(value: Boolean) = writeByte(if (value) 1 else 0)

    override fun writeFloat(value: Float) = writeInt(value.toRawBits())

    override fun writeDouble(value: Double) = writeLong(value.toRawBits())

    override fun write(bytes: ByteArray) = write(bytes, 0, bytes.size)

    override fun write(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer {
        // Copies length bytes from bytes, starting at offset, into native memory at the cursor.
        NativeBridge.pokeBytes(address, nextIndex(length), bytes, offset, length)
        return this
    }

    override fun readByte(): Byte = NativeBridge.peekByte(address, nextIndex)

    override fun readShort(): Short = NativeBridge.peekShort(address, nextIndex(Short.SIZE_BYTES))

    override fun readInt(): Int = NativeBridge.peekInt(address, nextIndex(Int.SIZE_BYTES))

    override fun readLong(): Long = NativeBridge.peekLong(address, nextIndex(Long.SIZE_BYTES))

    /**
     * Treats any non-zero byte as true, which matches the 1 or 0 that writeBoolean stores.
     */
    override fun readBoolean() = readByte() != 0.toByte()

    override fun readFloat() = Float.fromBits(readInt())

    override fun readDouble() = Double.fromBits(readLong())

    override fun read(bytes: ByteArray) = read(bytes, 0, bytes.size)

    override fun read(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer {
        NativeBridge.peekBytes(address, nextIndex(length), bytes, offset, length)
        return this
    }

    override fun writeByte(index: Int, value: Byte): BLByteBuffer {
        NativeBridge.pokeByte(address, checkIndex(index, Byte.SIZE_BYTES), value)
        return this
    }

    override fun writeShort(index: Int, value: Short): BLByteBuffer {
        NativeBridge.pokeShort(address, checkIndex(index, Short.SIZE_BYTES), value)
        return this
    }

    override fun writeInt(index: Int, value: Int): BLByteBuffer {
        NativeBridge.pokeInt(address, checkIndex(index, Int.SIZE_BYTES), value)
        return this
    }

    override fun writeLong(index: Int, value: Long): BLByteBuffer {
        NativeBridge.pokeLong(address, checkIndex(index, Long.SIZE_BYTES), value)
        return this
    }

    override fun writeBoolean(index: Int, value: Boolean) = writeByte(index, if (value) 1 else 0)

    override fun writeFloat(index: Int, value: Float) = writeInt(index, value.toRawBits())

    override fun writeDouble(index: Int, value: Double) = writeLong(index, value.toRawBits())

    override fun write(index: Int, bytes: ByteArray) = write(index, bytes, 0, bytes.size)

    override fun write(index: Int, bytes: ByteArray, offset: Int, length: Int): BLByteBuffer {
        NativeBridge.pokeBytes(address, checkIndex(index, length), bytes, offset, length)
        return this
    }

    override fun readByte(index: Int): Byte = NativeBridge.peekByte(address, checkIndex(index, Byte.SIZE_BYTES))

    override fun readShort(index: Int): Short = NativeBridge.peekShort(address, checkIndex(index, Short.SIZE_BYTES))

    override fun readInt(index: Int): Int = NativeBridge.peekInt(address, checkIndex(index, Int.SIZE_BYTES))

    override fun readLong(index: Int): Long = NativeBridge.peekLong(address, checkIndex(index, Long.SIZE_BYTES))

    override fun readBoolean(index: Int) = readByte(index) != 0.toByte()

    override fun readFloat(index: Int) = Float.fromBits(readInt(index))

    override fun readDouble(index: Int) = Double.fromBits(readLong(index))

    override fun read(index: Int, bytes: ByteArray) = read(index, bytes, 0, bytes.size)

    override fun read(index: Int, bytes: ByteArray, offset: Int, length: Int): BLByteBuffer {
        NativeBridge.peekBytes(address, checkIndex(index, length), bytes, offset, length)
        return this
    }

    override fun toString(): String {
        // Includes the ref's address, size, fd and flags ahead of the base description.
        return "NativeByteBuffer(ref=$ref) ${super.toString()}"
    }
}
