/*
 * Runs as the callback of a MixedLock acquisition to store one key. It takes the thread and
 * process exclusive locks, brings vs up to date with the shared buffer and updates vs.map. It then
 * either appends the entry at the end of the buffer or calls fullWrite. It returns true when the
 * value is stored or unchanged and false after an IO failure, and the session is closed on every
 * path.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.internal.LOGGER
import com.bilibili.lib.blkv.internal.lock.MixedLock
import com.bilibili.lib.blkv.internal.lock.MixedLockState
import com.bilibili.lib.blkv.internal.lock.closeWithWarn
import com.bilibili.lib.blkv.internal.utf8Size
import com.bilibili.lib.blkv.internal.variantSize

import java.io.IOException

internal class PutInLockSession(
    private val value: Any?,
    private val vs: KVs,
    private val key: String,
    private val vSize: Int,
    private val block: (BLByteBuffer) -> Unit
) : (MixedLock.MixedLockSession, IOException?) -> Boolean {
    override fun invoke(session: MixedLock.MixedLockSession, e: IOException?): Boolean {
        return try {
            val v = LazyValue.of(value)
            var failed = e != null
            var needRewriteFile = false
            session.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)
            val shouldWriteThrough = vs.mStatus == 2
            if (!failed) {
                try {
                    session.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)
                    val changed = vs.ensureLatest(session, !shouldWriteThrough)
                    if (shouldWriteThrough) {
                        if (changed) {
                            vs.withStatusAtLeast(3, session) { _, e -> if (e != null) throw e }
                        } else {
                            // With nothing changed, the append starts right after the last entry.
                            vs.buffer.position = vs.buffer.limit
                        }
                    } else {
                        needRewriteFile = changed
                    }
                } catch (e: IOException) {
                    LOGGER.w(e, "IO failed")
                    failed = true
                }
            } else {
                LOGGER.w(e, "IO failed")
            }
            // The map is updated even when IO failed, so readers in this process see the new value
            // although the call returns false.
            val oldValue = vs.map.put(key, v)
            // An equal value needs no write; the finally block still closes the session.
            if (oldValue != null && oldValue.value == v.value) {
                return true
            }
            val replaced = if (oldValue != null) 1 else 0
            if (!failed) {
                try {
                    // Outside write-through mode, a change made elsewhere or too much waste forces
                    // a full rewrite instead of an append.
                    if (!shouldWriteThrough && (needRewriteFile || vs.shouldRewrite(replaced))) {
                        vs.fullWrite()
                    } else {
                        val keySize = key.utf8Size
                        val vSizeWithTag = vSize.variantSize + vSize
                        // Makes room past position for the key, its length prefix, the value and
                        // its size prefix. For example, a 3-byte key and a 4-byte value need 3 +
                        // 3.variantSize + 4.variantSize + 4 more bytes.
                        vs.ensureBufferSize(keySize + keySize.variantSize + vSizeWithTag + vs.buffer.position)
                        vs.buffer.apply {
                            writeString(key)
                            writeVariantInt(vSize)
                            block(this)
                        }
                        vs.meta.limit = vs.buffer.position
                        // Bumps only the minor counter, so other holders see through sniff that an
                        // entry was appended.
                        vs.meta.writeTo(vs.buffer, false)
                        vs.wasted += replaced
                    }
                    return true
                } catch (e: IOException) {
                    LOGGER.w(e, "IO failed")
                }
            }
            return false
        } finally {
            session.closeWithWarn()
        }
    }
}
