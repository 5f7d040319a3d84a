/*
 * Maps the header's version number to the reader for one key/value entry. V1_0 decodes a String
 * key and its value at once, while V1_1 keeps the value bytes for LazyValue to decode later. of
 * returns null for unknown numbers, which makes meta reject the header.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.Value
import com.bilibili.lib.blkv.internal.removedToNullValue

internal enum class ProtocolVersion(
    val ver: Int,
    val reader: (BLByteBuffer) -> Pair<String, LazyValue>
) {
    V1_0(1, {
        Value.read(it).value.also {
            require(it is String) { "Expected String , but is ${it!!::class.java}" }
        }.toString() to LazyValue.of(Value.read(it).removedToNullValue)
    }),
    V1_1(2, {
        it.readString() to it.readLazyValue()
    });

    companion object {
        fun of(version: Int): ProtocolVersion? {
            return values().find {
                it.ver == version
            }
        }
    }
}
