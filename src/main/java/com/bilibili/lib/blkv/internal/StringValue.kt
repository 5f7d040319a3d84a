/*
 * Holds one string and serializes it as a tag int, a byte-length int and the UTF-8 bytes. The byte
 * length is either supplied or worked out lazily, and the encoded bytes made while working it out
 * are kept for writeTo.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.BLByteBuffer

class StringValue : Value {

    override val value: String

    private val contentSize: Lazy<Int>

    /**
     * The 8 covers the tag and length ints; for example "héllo" encodes to 6 bytes, giving 14.
     */
    override val size: Int get() = contentSize.value + 8

    /**
     * when call [size] before [writeTo], this value should cache calculated [value]'s bytes, reduce
     * calculations.
     */
    private var bytes: ByteArray? = null

    constructor(value: String, sz: Int = -1) {
        this.value = value
        // A positive sz is taken as the byte length without encoding; zero or below defers to
        // encoding on first use.
        contentSize = if (sz <= 0) {
            lazy {
                val bytes = value.toByteArray(Charsets.UTF_8)
                this.bytes = bytes
                bytes.size
            }
        } else {
            lazyOf(sz)
        }
    }

    constructor(buffer: BLByteBuffer) {
        val size = buffer.readInt()
        // a negative length means the data is corrupted
        require(size >= 0) { "Illegal String size: $size" }
        val bytes = ByteArray(size)
        buffer.read(bytes)
        value = String(bytes, Charsets.UTF_8)
        contentSize = lazyOf(size)
    }

    override fun writeTo(buffer: BLByteBuffer) {
        // When size was never read, bytes is still null and the string is encoded here.
        val bytes = bytes ?: value.toByteArray(Charsets.UTF_8)
        buffer
            .writeInt(Value.TAG_STRING)
            .writeInt(contentSize.value)
            .write(bytes)
    }

    override fun toString(): String = "StringValue: $value, size: $size"

}
