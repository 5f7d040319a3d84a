/*
 * Base class for a byte buffer with java.nio-style cursor state: position, limit and mark over a
 * fixed size, plus absolute (index) and relative (cursor) reads and writes of primitives and byte
 * arrays. The Int.malloc and ByteArray.wrap factories pick the concrete type: NativeByteBuffer
 * over NativeRef.allocateNative, or JVMByteBuffer over a Kotlin array. Subclasses supply the
 * storage access and use nextIndex, nextIndex(nb) and checkIndex to validate offsets and advance
 * the cursor. The setters keep 0 <= position <= limit <= size; clear, flip and rewind reset the
 * cursor between filling and draining.
 */
package com.bilibili.lib.blkv

import com.bilibili.lib.blkv.internal.buffer.JVMByteBuffer
import com.bilibili.lib.blkv.internal.buffer.NativeByteBuffer
import com.bilibili.lib.blkv.internal.buffer.NativeRef

/**
 * Builds a NativeByteBuffer over NativeRef.allocateNative, called with this Int as its argument.
 */
fun Int.malloc(): BLByteBuffer = NativeByteBuffer(NativeRef.allocateNative(this))

/**
 * Defaults cover the whole array; offset and size go to JVMByteBuffer unchanged.
 */
fun ByteArray.wrap(offset: Int = 0, size: Int = this.size): BLByteBuffer = JVMByteBuffer(this, offset, size)

/**
 * size is fixed at construction and is the upper bound for limit; offset is stored for subclasses.
 */
abstract class BLByteBuffer(val offset: Int, val size: Int) {

    // -1 means no mark; reset() throws while it is negative.
    protected var mark = -1
    protected var _position = 0
    protected var _limit = size

    @get:JvmName("position")
    var position: Int
        get() {
            return _position
        }
        set(value) {
            // A position equal to limit is allowed, which leaves nothing remaining.
            if (value > _limit || value < 0) {
                throw IllegalArgumentException("Bad position $value/$_limit")
            }
            _position = value
        }

    fun position(position: Int) = apply { this.position = position }

    @get:JvmName("limit")
    var limit: Int
        get() {
            return _limit
        }
        set(value) {
            if (value > size || value < 0) {
                throw IllegalArgumentException("Bad limit $value/$size")
            }
            _limit = value
            // Lowering the limit pulls position down with it, e.g. position 8 with limit set to 5
            // gives position 5, and drops a mark past the new limit.
            if (_position > value) {
                _position = value
            }
            if (mark > value) {
                mark = -1
            }
        }

    fun limit(limit: Int) = apply { this.limit = limit }

    fun remaining(): Int = limit - position

    fun hasRemaining(): Boolean = position < limit

    // Reserves nb bytes for a relative access: returns the old position and advances past them,
    // e.g. position 4, limit 10: nb 4 returns 4 and leaves position 8, nb 8 throws.
    internal open fun nextIndex(nb: Int): Int {
        val position = this.position
        if (remaining() < nb) {
            throw IndexOutOfBoundsException("position/limit: $position/$limit, but require $nb")
        }
        _position += nb
        return position
    }

    internal open val nextIndex: Int get() {
        if (!hasRemaining()) {
            throw IndexOutOfBoundsException("position/limit: $position/$limit")
        }
        // Goes through the position setter, so the single-byte cursor step is bounds-checked
        // again.
        return position++
    }

    internal open fun checkIndex(index: Int, nb: Int): Int {
        // Written as nb > limit - index so that index + nb cannot overflow; with limit 10, index 6
        // allows nb up to 4. Bounds are checked against limit, not size.
        if (index < 0 || nb > limit - index) {
            throw IndexOutOfBoundsException("index=$index out of bounds (limit=$_limit, nb=$nb)")
        }
        return index
    }

    fun clear(): BLByteBuffer {
        _position = 0
        _limit = size
        mark = -1
        return this
    }

    // After writing 5 bytes from 0, flip gives limit 5 and position 0, ready to read back what was
    // written.
    fun flip(): BLByteBuffer {
        _limit = position
        _position = 0
        mark = -1
        return this
    }

    fun mark(): BLByteBuffer {
        mark = position
        return this
    }

    fun reset(): BLByteBuffer {
        val m = mark
        if (m < 0) throw IllegalStateException("Illegal mark")
        _position = m
        return this
    }

    fun rewind(): BLByteBuffer {
        _position = 0
        mark = -1
        return this
    }

    // Absolute access; it does not move the position.
    operator fun get(index: Int) = readByte(index)
    operator fun set(index: Int, value: Byte) {
        writeByte(index, value)
    }

    abstract fun readDouble(index: Int): Double
    abstract fun readFloat(index: Int): Float
    abstract fun readLong(index: Int): Long
    abstract fun readInt(index: Int): Int
    abstract fun readShort(index: Int): Short
    abstract fun readBoolean(index: Int): Boolean
    abstract fun readByte(index: Int): Byte

    abstract fun writeDouble(index: Int, value: Double): BLByteBuffer
    abstract fun writeFloat(index: Int, value: Float): BLByteBuffer
    abstract fun writeLong(index: Int, value: Long): BLByteBuffer
    abstract fun writeInt(index: Int, value: Int): BLByteBuffer
    abstract fun writeShort(index: Int, value: Short): BLByteBuffer
    abstract fun writeByte(index: Int, value: Byte): BLByteBuffer
    abstract fun writeBoolean(index: Int, value: Boolean): BLByteBuffer

    abstract fun readDouble(): Double
    abstract fun readFloat(): Float
    abstract fun readLong(): Long
    abstract fun readInt(): Int
    abstract fun readShort(): Short
    abstract fun readByte(): Byte
    abstract fun readBoolean(): Boolean

    abstract fun read(index: Int, bytes: ByteArray, offset: Int, length: Int): BLByteBuffer
    abstract fun read(index: Int, bytes: ByteArray): BLByteBuffer
    abstract fun read(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer
    abstract fun read(bytes: ByteArray): BLByteBuffer

    abstract fun writeDouble(value: Double): BLByteBuffer
    abstract fun writeFloat(value: Float): BLByteBuffer
    abstract fun writeLong(value: Long): BLByteBuffer
    abstract fun writeInt(value: Int): BLByteBuffer
    abstract fun writeShort(value: Short): BLByteBuffer
    abstract fun writeByte(value: Byte): BLByteBuffer
    abstract fun writeBoolean(value: Boolean): BLByteBuffer

    abstract fun write(index: Int, bytes: ByteArray, offset: Int, length: Int): BLByteBuffer
    abstract fun write(index: Int, bytes: ByteArray): BLByteBuffer
    abstract fun write(bytes: ByteArray, offset: Int, length: Int): BLByteBuffer
    abstract fun write(bytes: ByteArray): BLByteBuffer
}
