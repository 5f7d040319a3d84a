/*
 * Defines the serialized value contract and its factory. create wraps a String, Int, Boolean,
 * Long, Float, Set or Unit in a Value whose writeTo writes an int tag, then the payload. read
 * takes the tag first and rebuilds the matching Value from the bytes that follow. Unit marks a
 * removed entry and is written as a tag alone.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.BLByteBuffer

interface Value {
    val value: Any?
    val size: Int
    fun writeTo(buffer: BLByteBuffer)

    companion object {
        const val TAG_STRING = 0x40
        const val TAG_STRING_SET = 0x41
        private const val TAG_INT = 0x20
        private const val TAG_BOOLEAN = 0x21
        private const val TAG_LONG = 0x22
        private const val TAG_FLOAT = 0x23

        private const val TAG_REMOVED = 1

        // sz is passed only to String and Set values. Fixed-width types ignore it. Any other type
        // fails through error with IllegalStateException.
        fun create(value: Any, sz: Int = -1): Value = when (value) {
            is String -> StringValue(value, sz)
            is Int -> object : FixValue<Int>(4, value) {
                override fun writeTo(buffer: BLByteBuffer) {
                    buffer
                        .writeInt(TAG_INT)
                        .writeInt(value)
                }
            }
            is Boolean -> object : FixValue<Boolean>(1, value) {
                override fun writeTo(buffer: BLByteBuffer) {
                    buffer
                        .writeInt(TAG_BOOLEAN)
                        .writeBoolean(value)
                }
            }
            is Long -> object : FixValue<Long>(8, value) {
                override fun writeTo(buffer: BLByteBuffer) {
                    buffer
                        .writeInt(TAG_LONG)
                        .writeLong(value)
                }
            }
            is Float -> object : FixValue<Float>(4, value) {
                override fun writeTo(buffer: BLByteBuffer) {
                    buffer
                        .writeInt(TAG_FLOAT)
                        .writeFloat(value)
                }
            }
            is Set<*> -> StringSetValue(value as Set<String>, sz)
            is Unit -> object : FixValue<Unit>(0, value) {
                override fun writeTo(buffer: BLByteBuffer) {
                    buffer.writeInt(TAG_REMOVED)
                }
            }
            else -> error("Unsupported Type: ${value.javaClass}")
        }

        // Each branch reads its payload in the order writeTo wrote it. Any other tag throws
        // IllegalArgumentException.
        fun read(buffer: BLByteBuffer): Value = when (val tag = buffer.readInt()) {
            TAG_STRING -> StringValue(buffer)
            TAG_STRING_SET -> StringSetValue(buffer)
            // Fixed-width types are rebuilt through create, so they write back exactly as freshly
            // created ones do.
            TAG_INT -> create(buffer.readInt())
            TAG_BOOLEAN -> create(buffer.readBoolean())
            TAG_LONG -> create(buffer.readLong())
            TAG_FLOAT -> create(buffer.readFloat())
            TAG_REMOVED -> create(Unit)
            else -> throw IllegalArgumentException("Unknown tag $tag")
        }
    }
}
