/*
 * Presents a window of a heap byte array as a BLByteBuffer, with both cursor-relative and absolute
 * reads and writes over the slice that starts at offset and spans size bytes. Every access asks
 * the base class for a position through nextIndex or checkIndex and then shifts it by offset to
 * reach the real array slot, so those base calls decide bounds and cursor movement. Multi-byte
 * stores go through the private unchecked helpers, which write little-endian, and multi-byte loads
 * use the readShort, readInt and readLong extensions on the array. Floats and doubles travel as
 * raw bit patterns, and booleans as a single byte.
 */
package com.bilibili.lib.blkv.internal.buffer

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.readInt
import com.bilibili.lib.blkv.internal.readLong
import com.bilibili.lib.blkv.internal.readShort

/**
 * The backing array is a var and can be replaced, while offset and size are fixed at construction
 * and given to the base class.
 */
internal class JVMByteBuffer(var buffer: ByteArray, offset: Int, size: Int) : BLByteBuffer(offset, size) {

    init {
        val bufferSize = buffer.size
        // Rejects a window that starts before the array or runs past its end; for example, offset
        // 10 with size 8 on a 16-byte array fails because 18 > 16.
        if (offset < 0 || size < 0 || offset + size > bufferSize) {
            throw IndexOutOfBoundsException()
        }
    }

    /**
     * The base cursor position plus offset gives an index into the whole array rather than into
     * the window, which the single-byte relative writeByte and readByte use directly.
     */
    override val nextIndex: Int
        get() = super.nextIndex + offset

    /**
     * Applies the same shift to an n-byte relative access: with offset 4, a base result of 0 for
     * an int places it in array slots 4 through 7.
     */
    override fun nextIndex(n: Int) = super.nextIndex(n) + offset

    /**
     * Absolute calls take a window-relative index, which the base class validates for nb bytes
     * before offset is added; with offset 4, index 2 maps to array slot 6.
     */
    override fun checkIndex(index: Int, nb: Int) = super.checkIndex(index, nb) + offset

    override fun writeByte(value: Byte): BLByteBuffer {
        buffer[nextIndex] = value
        return this
    }

    override fun writeShort(value: Short): BLByteBuffer {
        writeShortUnchecked(nextIndex(Short.SIZE_BYTES), value)
        return this
    }

    override fun writeInt(value: Int): BLByteBuffer {
        writeIntUnchecked(nextIndex(Int.SIZE_BYTES), value)
        return this
    }

    override fun writeLong(value: Long): BLByteBuffer {
        writeLongUnchecked(nextIndex(Long.SIZE_BYTES), value)
        return this
    }

    /**
     * Stores exactly 1 or 0, while readBoolean treats any non-zero byte as true.
     */
    override fun writeBoolean(value: Boolean) = writeByte(if (value) 1 else 0)

    /**
     * Raw bits keep every NaN payload unchanged through readFloat.
     */
    override fun writeFloat(value: Float) = writeInt(value.toRawBits())

    override fun writeDouble(value: Double) = writeLong(value.toRawBits())

    override fun write(bytes: ByteArray) = write(bytes, 0, bytes.size)

    override fun write(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer {
        // Reserves the destination through nextIndex before the copy; System.arraycopy throws
        // IndexOutOfBoundsException if offset and length fall outside bytes.
        System.arraycopy(bytes, offset, buffer, nextIndex(length), length)
        return this
    }

    override fun readByte(): Byte = buffer[nextIndex]

    override fun readShort(): Short = buffer.readShort(nextIndex(Short.SIZE_BYTES))

    override fun readInt(): Int = buffer.readInt(nextIndex(Int.SIZE_BYTES))

    override fun readLong(): Long = buffer.readLong(nextIndex(Long.SIZE_BYTES))

    override fun readBoolean() = readByte() != 0.toByte()

    override fun readFloat() = Float.fromBits(readInt())

    override fun readDouble() = Double.fromBits(readLong())

    override fun read(bytes: ByteArray) = read(bytes, 0, bytes.size)

    override fun read(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer {
        System.arraycopy(buffer, nextIndex(length), bytes, offset, length)
        return this
    }

    override fun writeByte(index: Int, value: Byte): BLByteBuffer {
        buffer[checkIndex(index, Byte.SIZE_BYTES)] = value
        return this
    }

    override fun writeShort(index: Int, value: Short): BLByteBuffer {
        writeShortUnchecked(checkIndex(index, Short.SIZE_BYTES), value)
        return this
    }

    override fun writeInt(index: Int, value: Int): BLByteBuffer {
        writeIntUnchecked(checkIndex(index, Int.SIZE_BYTES), value)
        return this
    }

    override fun writeLong(index: Int, value: Long): BLByteBuffer {
        writeLongUnchecked(checkIndex(index, Long.SIZE_BYTES), value)
        return this
    }

    override fun writeBoolean(index: Int, value: Boolean) = writeByte(index, if (value) 1 else 0)

    override fun writeFloat(index: Int, value: Float) = writeInt(index, value.toRawBits())

    override fun writeDouble(index: Int, value: Double) = writeLong(index, value.toRawBits())

    override fun write(index: Int, bytes: ByteArray) = write(index, bytes, 0, bytes.size)

    override fun write(index: Int, bytes: ByteArray, offset: Int, length: Int): BLByteBuffer {
        System.arraycopy(bytes, offset, buffer, checkIndex(index, length), length)
        return this
    }

    override fun readByte(index: Int): Byte = buffer[checkIndex(index, Byte.SIZE_BYTES)]

    override fun readShort(index: Int): Short = buffer.readShort(checkIndex(index, Short.SIZE_BYTES))

    override fun readInt(index: Int): Int = buffer.readInt(checkIndex(index, Int.SIZE_BYTES))

    override fun readLong(index: Int): Long = buffer.readLong(checkIndex(index, Long.SIZE_BYTES))

    override fun readBoolean(index: Int) = readByte(index) != 0.toByte()

    override fun readFloat(index: Int) = Float.fromBits(readInt(index))

    override fun readDouble(index: Int) = Double.fromBits(readLong(index))

    override fun read(index: Int, bytes: ByteArray) = read(index, bytes, 0, bytes.size)

    override fun read(index: Int, bytes: ByteArray, offset: Int, length: Int): BLByteBuffer {
        System.arraycopy(buffer, checkIndex(index, length), bytes, offset, length)
        return this
    }

    // Little-endian stores into the backing array, bounds already checked by the caller
    private fun writeShortUnchecked(index: Int, value: Short) {
        // Reads the field once into a local so that both stores land in the same array.
        val buffer = buffer
        // Stores the lowest byte first, so 0x1234 puts 0x34 at index and 0x12 at index + 1.
        buffer[index] = (value.toInt() and 0xff).toByte()
        buffer[index + 1] = (value.toInt() ushr 8 and 0xff).toByte()
    }

    private fun writeIntUnchecked(index: Int, value: Int) {
        val buffer = buffer
        // Writes 0x11223344 as 0x44, 0x33, 0x22, 0x11 in slots index through index + 3.
        buffer[index] = (value and 0xff).toByte()
        buffer[index + 1] = (value ushr 8 and 0xff).toByte()
        buffer[index + 2] = (value ushr 16 and 0xff).toByte()
        buffer[index + 3] = (value ushr 24 and 0xff).toByte()
    }

    private fun writeLongUnchecked(index: Int, value: Long) {
        val buffer = buffer
        // Masks each byte as a Long before narrowing, so the value splits into eight bytes, with
        // bits 0 to 7 at index and bits 56 to 63 at index + 7.
        buffer[index] = (value and 0xffL).toInt().toByte()
        buffer[index + 1] = (value ushr 8 and 0xffL).toInt().toByte()
        buffer[index + 2] = (value ushr 16 and 0xffL).toInt().toByte()
        buffer[index + 3] = (value ushr 24 and 0xffL).toInt().toByte()
        buffer[index + 4] = (value ushr 32 and 0xffL).toInt().toByte()
        buffer[index + 5] = (value ushr 40 and 0xffL).toInt().toByte()
        buffer[index + 6] = (value ushr 48 and 0xffL).toInt().toByte()
        buffer[index + 7] = (value ushr 56 and 0xffL).toInt().toByte()
    }
}
