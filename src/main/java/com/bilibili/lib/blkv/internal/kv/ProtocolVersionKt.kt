/*
 * Appends one entry as key, then variable-length value size, then payload, the layout the V1_1
 * reader consumes. The second overload takes a precomputed size and writer.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.sizeAndAction

internal fun BLByteBuffer.writeKV(key: String, value: LazyValue) {
    value.value.let { kv ->

        val (vSize, writeValueAction) = kv.sizeAndAction

        writeString(key)

        writeVariantInt(vSize)

        writeValueAction(this)
    }
}

internal fun BLByteBuffer.writeKV(key: String, vSize: Int, writeValueAction: (BLByteBuffer) -> Unit) {
    writeString(key)
    writeVariantInt(vSize)
    writeValueAction(this)
}
