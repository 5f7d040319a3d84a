/*
 * Holds a stored value either already decoded or as raw bytes. The bytes are decoded on the first
 * read of value and the result is cached; equality, hashing and toString all go through value, so
 * they trigger that decoding.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.internal.LOGGER
import com.bilibili.lib.blkv.wrap

internal class LazyValue(
    private var _value: Any? = null,
    var bytes: ByteArray? = null
) {
    val value: Any?
        get() {
            bytes?.let {
                try {
                    _value = it.wrap().readValue()
                } catch (e: Exception) {
                    LOGGER.w(e, "readValue failed: ${it.contentToString()}")
                } finally {
                    // Bytes are dropped even when decoding fails, so a bad payload is logged only
                    // once and value then stays null for an instance built from bytes.
                    bytes = null
                }
            }
            return _value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LazyValue

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LazyValue(value=$value)"
    }

    companion object {
        fun of(value: Any?) = LazyValue(_value = value)
    }
}
