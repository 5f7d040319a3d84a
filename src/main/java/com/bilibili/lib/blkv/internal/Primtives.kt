/*
 * Low-level helpers for the store's binary layout. They round sizes up to whole pages and read
 * 16-, 32- and 64-bit values little-endian from byte arrays. They also extract single bytes so
 * values can be written back in that same order. The B0 to B7 properties and the read functions
 * are inverses: writing an Int's B0 through B3 in turn and then calling readInt on them gives back
 * the same Int.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.MapByteBuffer

/**
 * Rounds up to the next multiple of PAGE_SIZE. With a 4096-byte page, 5000 gives (4999 + 4096) /
 * 4096 * 4096 = 8192, and 4096 stays 4096. Zero or negative values throw IllegalArgumentException.
 */
internal val Int.alignToPage: Int
    get() {
        require(this > 0) { "Initial size should > 0, but is $this" }

        val pageSize = MapByteBuffer.PAGE_SIZE

        return (this - 1 + pageSize) / pageSize * pageSize
    }



/**
 * Reads eight bytes, least significant first. Masking each byte with 0xFF stops a negative byte
 * from sign-extending over the higher bits.
 */
internal inline fun ByteArray.readLong(offset: Int): Long {
    return (this[offset + 0].toLong() and 0xFFL) or
            ((this[offset + 1].toLong() and 0xFFL) shl 8) or
            ((this[offset + 2].toLong() and 0xFFL) shl 16) or
            ((this[offset + 3].toLong() and 0xFFL) shl 24) or
            ((this[offset + 4].toLong() and 0xFFL) shl 32) or
            ((this[offset + 5].toLong() and 0xFFL) shl 40) or
            ((this[offset + 6].toLong() and 0xFFL) shl 48) or
            ((this[offset + 7].toLong() and 0xFFL) shl 56)
}

internal inline fun ByteArray.readInt(offset: Int): Int {
    return ((this[offset + 0].toInt() and 0xFF)) or
            ((this[offset + 1].toInt() and 0xFF) shl 8) or
            ((this[offset + 2].toInt() and 0xFF) shl 16) or
            ((this[offset + 3].toInt() and 0xFF) shl 24)
}

internal inline fun ByteArray.readShort(offset: Int): Short {
    return ((this[offset].toInt() and 0xFF)
            or ((this[offset + 1].toInt() and 0xFF) shl 8)).toShort()
}

/**
 * Each property gives byte n of the value, lowest first, so 0x12345678.B0 is 0x78 and B3 is 0x12.
 * Writing B0 first matches the order the read functions expect.
 */
internal inline val Int.B0 get() = (this and 0xFF).toByte()
internal inline val Int.B1 get() = ((this ushr 8) and 0xFF).toByte()
internal inline val Int.B2 get() = ((this ushr 16) and 0xFF).toByte()
internal inline val Int.B3 get() = ((this ushr 24) and 0xFF).toByte()
internal inline val Long.B0 get() = (this and 0xFF).toByte()
internal inline val Long.B1 get() = ((this ushr 8) and 0xFF).toByte()
internal inline val Long.B2 get() = ((this ushr 16) and 0xFF).toByte()
internal inline val Long.B3 get() = ((this ushr 24) and 0xFF).toByte()
internal inline val Long.B4 get() = ((this ushr 32) and 0xFF).toByte()
internal inline val Long.B5 get() = ((this ushr 40) and 0xFF).toByte()
internal inline val Long.B6 get() = ((this ushr 48) and 0xFF).toByte()
internal inline val Long.B7 get() = ((this ushr 56) and 0xFF).toByte()
internal inline val Short.B0 get() = (this.toInt() and 0xFF).toByte()
internal inline val Short.B1 get() = ((this.toInt() ushr 8) and 0xFF).toByte()

/**
 * Byte widths of primitives, placed on the companions so code can write Int.SIZE_BYTES.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline val Byte.Companion.SIZE_BYTES: Int get() = 1

@Suppress("NOTHING_TO_INLINE")
internal inline val Char.Companion.SIZE_BYTES: Int get() = 2

@Suppress("NOTHING_TO_INLINE")
internal inline val Double.Companion.SIZE_BYTES: Int get() = 8

@Suppress("NOTHING_TO_INLINE")
internal inline val Float.Companion.SIZE_BYTES: Int get() = 4

@Suppress("NOTHING_TO_INLINE")
internal inline val Int.Companion.SIZE_BYTES: Int get() = 4

@Suppress("NOTHING_TO_INLINE")
internal inline val Long.Companion.SIZE_BYTES: Int get() = 8

@Suppress("NOTHING_TO_INLINE")
internal inline val Short.Companion.SIZE_BYTES: Int get() = 2

private const val longSize = Long.SIZE_BYTES
private const val intSize = Int.SIZE_BYTES
private const val shortSize = Short.SIZE_BYTES
private const val byteSize = Byte.SIZE_BITS
