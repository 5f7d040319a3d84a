/*
 * Parses and rebuilds the header at the start of the buffer and advances the freshness counters.
 * meta validates the header and yields null for anything unusable. rebuiltMeta overwrites the
 * header with an empty V1_1 layout whose limit is META_SIZE, bumping the major counter from
 * whatever was stored there.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.kv.MetaInfo.Companion.MAGIC
import com.bilibili.lib.blkv.internal.kv.MetaInfo.Companion.MAJOR_STEP
import com.bilibili.lib.blkv.internal.kv.MetaInfo.Companion.MASK_ALL
import com.bilibili.lib.blkv.internal.kv.MetaInfo.Companion.MASK_MAJOR
import com.bilibili.lib.blkv.internal.kv.MetaInfo.Companion.MASK_MINOR
import com.bilibili.lib.blkv.internal.kv.MetaInfo.Companion.META_SIZE
import com.bilibili.lib.blkv.internal.kv.MetaInfo.Companion.MINOR_STEP

internal val BLByteBuffer.meta: MetaInfo?
    get() {

        val magic = readInt(0)
        val version = ProtocolVersion.of(readInt(4))
        val freshness = readLong(8)
        val limit = readInt(16)
        val bufferSize = readInt(20)

        // A bufferSize of 0 skips the limit-versus-size check; otherwise limit may not exceed
        // bufferSize, and limit may never fall inside the header.
        if (magic != MAGIC ||
            version == null ||
            limit < META_SIZE ||
            bufferSize != 0 && limit > bufferSize
        ) {
            return null
        }

        return MetaInfo(
            protocol = version,
            freshness = freshness,
            limit = limit,
            bufferSize = bufferSize
        )
    }

internal val BLByteBuffer.rebuiltMeta: MetaInfo
    get() = readLong(8).makeNextFreshness(true).let { freshness ->
        writeInt(0, MAGIC)
        writeInt(4, ProtocolVersion.V1_1.ver)
        writeLong(8, freshness)
        writeInt(16, META_SIZE)
        writeInt(20, size)
        MetaInfo(
            protocol = ProtocolVersion.V1_1,
            freshness = freshness,
            limit = META_SIZE,
            bufferSize = size
        )
    }

/**
 * Evaluates the freshness, and prepare for the next modification.
 */
internal fun Long.makeNextFreshness(clear: Boolean): Long {
    // A full step adds MAJOR_STEP and zeroes the minor bits, e.g. 0x0000_0004_0000_0007 becomes
    // 0x0000_0006_0000_0000.
    return if (clear) {
        ((this + MAJOR_STEP) and MASK_MAJOR)
    } else {
        ((this + MINOR_STEP) and MASK_ALL).let {
            // On wrap, e.g. minor 0x7FFF_FFFE plus 2, MASK_ALL drops bit 31 and leaves 0, which
            // becomes 1; a partial step never leaves minor at zero, unlike a full step.
            if (it and MASK_MINOR == 0L) it + 1L else it
        }
    }
}
