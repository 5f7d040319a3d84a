/*
 * Base for fixed-size Value entries; contentSize 8 yields size 12 with the header.
 */
package com.bilibili.lib.blkv.internal

internal abstract class FixValue<T : Any>(
    contentSize: Int,
    override val value: T
): Value {
    // content plus a 4-byte header
    override val size = contentSize + 4

    override fun toString(): String {
        return "FixValue: $value size: $size"
    }
}
