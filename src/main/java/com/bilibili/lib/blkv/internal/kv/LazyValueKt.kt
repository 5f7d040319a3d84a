package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.sizeAndAction
import com.bilibili.lib.blkv.internal.valueSize
import com.bilibili.lib.blkv.internal.variantSize

/**
 * This is the size of the encoded value plus the variable-length prefix for that size.
 */
internal val LazyValue.valueSizeNoTag: Int
    get() = value.run {
        valueSize.let {
            it + it.variantSize
        }
    }

internal fun LazyValue.write(buffer: BLByteBuffer) {
    value.run {
        sizeAndAction.apply {
            // The size goes first as a variable-length int, as valueSizeNoTag counts it and
            // readLazyValue reads it.
            buffer.writeVariantInt(first)
            second(buffer)
        }
    }
}

internal fun BLByteBuffer.readLazyValue(): LazyValue {
    // Only the raw bytes are kept, and decoding waits for the first read of value.
    return LazyValue(bytes = readBytes())
}
