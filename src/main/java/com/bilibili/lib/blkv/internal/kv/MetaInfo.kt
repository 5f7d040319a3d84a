/*
 * Keeps an in-memory copy of the buffer header and writes it back. Freshness packs a major counter
 * in bits 32–62 and a minor counter in bits 0–30. sniff compares the stored freshness with this
 * copy to spot writes made elsewhere, and fullUpdate tells whether the major part moved. writeTo
 * advances the counter before saving, so the next sniff made elsewhere sees the change.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer

/**
 * Header layout:
 *  [0, 4)   magic
 *  [4, 8)   protocol version
 *  [8, 16)  freshness { bit 0 : bit 30 as minor ; bit 32 : bit 62 as major }
 *  [16, 20) limit
 *  [20, 24) buffer size
 */
internal class MetaInfo(
    var protocol: ProtocolVersion = ProtocolVersion.V1_1,
    var freshness: Long,
    var limit: Int = META_SIZE,
    var bufferSize: Int
) {
    fun sniff(buffer: BLByteBuffer): Boolean {
        // Reads offset 8 directly, so a change in either counter means the buffer was written
        // since this copy was last read or written.
        return freshness != buffer.readLong(8)
    }

    /**
     * Compares major of [freshness] to see whether a full remap is required.
     */
    fun fullUpdate(pre: MetaInfo): Boolean {
        return (freshness and MASK_MAJOR) != (pre.freshness and MASK_MAJOR)
    }

    fun writeTo(buffer: BLByteBuffer, full: Boolean) {
        freshness = freshness.makeNextFreshness(full)
        buffer.writeLong(8, freshness)
        buffer.writeInt(16, limit)
        buffer.writeInt(20, bufferSize)
        // Magic and version are stamped only on a full write, so an older-format header is
        // upgraded only when the whole content is rewritten.
        if(full) {
            // Upgrade to V1.1 format
            buffer.writeInt(0, MAGIC)
            buffer.writeInt(4, ProtocolVersion.V1_1.ver)
            protocol = ProtocolVersion.V1_1
        }
    }

    val shouldUpgrade: Boolean
        get() = protocol != ProtocolVersion.V1_1

    override fun toString(): String {
        return "MetaInfo(" +
                "protocol=${protocol}" +
                ", freshness: ${((freshness and MASK_MAJOR) ushr 32).toString(16)}" +
                " ${(freshness and MASK_MINOR).toString(16)}" +
                ", limit=$limit" +
                ", size=$bufferSize" +
                ")"
    }

    companion object {
        const val MAGIC = 0x424C_5350
        const val META_SIZE = 28

        const val MASK_ALL = 0x7FFF_FFFF_7FFF_FFFFL
        const val MASK_MINOR = 0x0000_0000_7FFF_FFFFL
        const val MASK_MAJOR = 0x7FFF_FFFF_0000_0000L
        const val MAJOR_STEP = 0x0000_0002_0000_0000L
        const val MINOR_STEP = 2L
    }
}
