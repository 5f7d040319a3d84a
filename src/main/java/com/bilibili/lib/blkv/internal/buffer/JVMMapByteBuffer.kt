package com.bilibili.lib.blkv.internal.buffer

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.MapByteBuffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

/**
 * A file window mapped through the JVM's FileChannel, little-endian like NativeByteBuffer; used
 * when libblkv is absent.
 */
internal class JVMMapByteBuffer(
    private val channel: FileChannel, offset: Int, size: Int,
    override val readOnly: Boolean, override val shared: Boolean
) : MapByteBuffer(offset, size) {

    private val map: MappedByteBuffer = channel.map(
        if (readOnly) FileChannel.MapMode.READ_ONLY else if (shared) FileChannel.MapMode.READ_WRITE else FileChannel.MapMode.PRIVATE,
        offset.toLong(), size.toLong()
    )
    private val b: ByteBuffer = map.duplicate().order(ByteOrder.LITTLE_ENDIAN)

    override fun move(size: Int): MapByteBuffer =
        if (size == this.size) this else JVMMapByteBuffer(channel, offset, size, readOnly, shared)

    override fun sync(async: Boolean) {
        if (!readOnly) map.force()
    }

    override fun close() = sync(false)

    private fun at(index: Int): ByteBuffer = b.duplicate().apply { position(index) }

    override fun readByte(index: Int) = b.get(checkIndex(index, 1))
    override fun readShort(index: Int) = b.getShort(checkIndex(index, 2))
    override fun readInt(index: Int) = b.getInt(checkIndex(index, 4))
    override fun readLong(index: Int) = b.getLong(checkIndex(index, 8))
    override fun readBoolean(index: Int) = readByte(index) != 0.toByte()
    override fun readFloat(index: Int) = Float.fromBits(readInt(index))
    override fun readDouble(index: Int) = Double.fromBits(readLong(index))

    override fun writeByte(index: Int, value: Byte): BLByteBuffer = apply { b.put(checkIndex(index, 1), value) }
    override fun writeShort(index: Int, value: Short): BLByteBuffer = apply { b.putShort(checkIndex(index, 2), value) }
    override fun writeInt(index: Int, value: Int): BLByteBuffer = apply { b.putInt(checkIndex(index, 4), value) }
    override fun writeLong(index: Int, value: Long): BLByteBuffer = apply { b.putLong(checkIndex(index, 8), value) }
    override fun writeBoolean(index: Int, value: Boolean) = writeByte(index, if (value) 1 else 0)
    override fun writeFloat(index: Int, value: Float) = writeInt(index, value.toRawBits())
    override fun writeDouble(index: Int, value: Double) = writeLong(index, value.toRawBits())

    override fun readByte() = b.get(nextIndex)
    override fun readShort() = b.getShort(nextIndex(2))
    override fun readInt() = b.getInt(nextIndex(4))
    override fun readLong() = b.getLong(nextIndex(8))
    override fun readBoolean() = readByte() != 0.toByte()
    override fun readFloat() = Float.fromBits(readInt())
    override fun readDouble() = Double.fromBits(readLong())

    override fun writeByte(value: Byte): BLByteBuffer = apply { b.put(nextIndex, value) }
    override fun writeShort(value: Short): BLByteBuffer = apply { b.putShort(nextIndex(2), value) }
    override fun writeInt(value: Int): BLByteBuffer = apply { b.putInt(nextIndex(4), value) }
    override fun writeLong(value: Long): BLByteBuffer = apply { b.putLong(nextIndex(8), value) }
    override fun writeBoolean(value: Boolean) = writeByte(if (value) 1 else 0)
    override fun writeFloat(value: Float) = writeInt(value.toRawBits())
    override fun writeDouble(value: Double) = writeLong(value.toRawBits())

    override fun read(index: Int, bytes: ByteArray, offset: Int, length: Int): BLByteBuffer =
        apply { at(checkIndex(index, length)).get(bytes, offset, length) }
    override fun read(index: Int, bytes: ByteArray) = read(index, bytes, 0, bytes.size)
    override fun read(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer =
        apply { at(nextIndex(length)).get(bytes, offset, length) }
    override fun read(bytes: ByteArray) = read(bytes, 0, bytes.size)

    override fun write(index: Int, bytes: ByteArray, offset: Int, length: Int): BLByteBuffer =
        apply { at(checkIndex(index, length)).put(bytes, offset, length) }
    override fun write(index: Int, bytes: ByteArray) = write(index, bytes, 0, bytes.size)
    override fun write(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer =
        apply { at(nextIndex(length)).put(bytes, offset, length) }
    override fun write(bytes: ByteArray) = write(bytes, 0, bytes.size)
}
