/*
 * Keeps a key-value map in memory and persists it to a memory-mapped file as a 28-byte header
 * followed by a log of key-value records. Changed pairs are appended, and the whole log is
 * rewritten once stale plus pending records exceed twice the number of keys. Every public call
 * first goes through withStatusAtLeast, which lazily steps the status up from not-ready through
 * initialized and append-only to read-write, mapping the file and loading records into map. A
 * MixedLock session guards map and buffer per thread and, in multi-process mode, the file per
 * process; ensureLatest uses the header to pull in records other processes appended. Instances are
 * shared per File through a weak cache until closed.
 */
package com.bilibili.lib.blkv.internal.kv

import com.bilibili.lib.blkv.BLByteBuffer
import com.bilibili.lib.blkv.MapByteBuffer
import com.bilibili.lib.blkv.MapByteBuffer.Companion.PAGE_SIZE
import com.bilibili.lib.blkv.MapFile
import com.bilibili.lib.blkv.RawKV
import com.bilibili.lib.blkv.internal.Batchable
import com.bilibili.lib.blkv.internal.LOGGER
import com.bilibili.lib.blkv.internal.alignToPage
import com.bilibili.lib.blkv.internal.kvPairSize
import com.bilibili.lib.blkv.internal.sizeAndAction
import com.bilibili.lib.blkv.internal.utf8Size
import com.bilibili.lib.blkv.internal.valueSize
import com.bilibili.lib.blkv.internal.variantSize
import com.bilibili.lib.blkv.internal.lock.MixedLock
import com.bilibili.lib.blkv.internal.lock.MixedLock.MixedLockSession
import com.bilibili.lib.blkv.internal.lock.MixedLockState
import com.bilibili.lib.blkv.internal.lock.asLockLike
import com.bilibili.lib.blkv.internal.lock.closeWithWarn
import com.bilibili.lib.blkv.internal.lock.createProcessLock
import com.bilibili.lib.blkv.internal.writeAsValue
import com.bilibili.lib.blkv.toMapFile
import com.bilibili.lib.blkv.wrap
import com.bilibili.lib.closeQuietly
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * wantedInitialSize is only used when the existing file is smaller than one page; it is then
 * rounded up to whole pages.
 */
internal class KVs(val file: File, private val multiProcess: Boolean, private val wantedInitialSize: Int) : RawKV, Batchable {
    companion object {
        /**
         * Upper bound ensureBufferSize accepts, 536870911 bytes, one below 512 MiB.
         */
        const val MAX_SIZE = 512 * 1024 * 1024 - 1
        /**
         * Statuses are ordered so withStatusAtLeast can climb one step at a time with mStatus++;
         * CLOSED sorts below all of them.
         */
        private const val STATUS_CLOSED = -1
        private const val STATUS_NOT_READY = 0
        private const val STATUS_INITIALIZED = 1
        private const val STATUS_RAW_APPEND_ONLY = 2
        private const val STATUS_RAW_READ_WRITE = 3

        /**
         * Weak references let an unused instance be collected; the next of() call for that File
         * then builds a fresh one.
         */
        private val cacheMap = HashMap<File, WeakReference<KVs>>()

        /**
         * Returns the cached instance for an equal File unless it is closed. A cached hit ignores
         * the multiProcess and initialSize passed here, so the first caller's settings win. File
         * equality compares paths, so two different paths to one file give two instances.
         */
        @Synchronized
        fun of(file: File, multiProcess: Boolean = false,
               initialSize: Int = MapByteBuffer.PAGE_SIZE.toInt()): KVs {
            (cacheMap[file]?.get()?.takeIf { it.mStatus != STATUS_CLOSED } ?: KVs(file, multiProcess, initialSize).also {
                cacheMap[file] = WeakReference(it)
            }).let {
                return it
            }
        }
    }

    /**
     * Replaced on every remap (grow, shrink, size change from another process), so callers must
     * not keep it across such calls. Its position marks where the next appended record goes.
     */
    internal lateinit var buffer: MapByteBuffer
    private lateinit var mapFile: MapFile

    /**
     * The process half, lock.processLock, is only installed in initialize.
     */
    private val lock = MixedLock(ReentrantReadWriteLock().asLockLike())
    internal var mStatus = STATUS_NOT_READY
    internal lateinit var meta: MetaInfo
    /**
     * A LazyValue whose value is null marks a removed key; getters and getAll treat it as absent
     * and fullWrite drops it.
     */
    internal val map = HashMap<String, LazyValue>()
    /**
     * Number of records in the file that a later record for the same key has superseded;
     * shouldRewrite weighs it against map.size.
     */
    internal var wasted = 0

    /**
     * Raises mStatus to the target under the exclusive thread lock and then always runs block,
     * handing it any IOException instead of throwing. Only the block decides how to handle a
     * failed step. When the status already equals the target, no lock is taken here. When the
     * status is already above the target, the loop does nothing and the session keeps the
     * exclusive thread lock.
     */
    internal fun <R> withStatusAtLeast(status: Int, session: MixedLockSession = lock.beginSession(),
                                       block: (MixedLockSession, throwable: IOException?) -> R): R {
        var e: IOException? = null
        try {
            if (mStatus != status) {
                session.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)
                if (mStatus == status) {
                    // Another thread reached the target while this one waited, so the exclusive
                    // move is undone.
                    session.thread.pop()
                } else if (status == STATUS_CLOSED) {
                    // Closing skips the climb and keeps the exclusive thread lock; close() relies
                    // on that to know it did the transition.
                    mStatus = STATUS_CLOSED
                } else {
                    while (mStatus < status) {
                        if (mStatus == STATUS_CLOSED) {
                            session.thread.pop()
                            // Undoing the lock move before throwing leaves the session as it was;
                            // the exception is caught below and passed to block.
                            throw IOException("Closed")
                        }
                        when (mStatus) {
                            STATUS_NOT_READY -> initialize(session)
                            STATUS_INITIALIZED -> {
                                // Append-only positioning is skipped when read-write is the
                                // target, because readWriteMode repositions the buffer itself.
                                if (status == STATUS_RAW_APPEND_ONLY) appendOnlyMode(session)
                            }
                            STATUS_RAW_APPEND_ONLY -> {
                                // Entries gathered in append-only mode are discarded because
                                // readWriteMode reloads the whole log from offset 28.
                                map.clear()
                                wasted = 0
                                if (status == STATUS_RAW_READ_WRITE) readWriteMode(session)
                            }
                        }
                        // Advances only after the step's work succeeded; an IOException leaves
                        // mStatus unchanged so the next call retries that step.
                        mStatus++
                    }
                }
            }
        } catch (io: IOException) {
            e = io
        }
        return block(session, e)
    }

    /**
     * Maps the file and sets up meta, holding the exclusive process lock while it may resize the
     * file or fix the header. Files under one page are grown to wantedInitialSize rounded to
     * pages, e.g. 10000 with 4096-byte pages becomes 12288.
     */
    private fun initialize(session: MixedLockSession) {
        val mapFile = file.toMapFile(false)
        try {
            lock.processLock = mapFile.createProcessLock(multiProcess)
            session.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)
            var bufferSize = mapFile.size
            if (bufferSize < PAGE_SIZE) {
                bufferSize = wantedInitialSize.alignToPage
                mapFile.allocate(0, bufferSize)
            }
            buffer = mapFile.map(0, bufferSize)
            // A valid header whose recorded size differs from the mapped size is corrected in
            // memory and at offset 20; a missing or invalid one is replaced by rebuiltMeta.
            meta = buffer.meta?.let {
                if (it.bufferSize != buffer.size) {
                    it.bufferSize = buffer.size
                    // Buffer size field of the header
                    buffer.writeInt(20, buffer.size)
                }
                it
            } ?: buffer.rebuiltMeta
        } catch (io: IOException) {
            // The map file is closed on failure and this.mapFile stays unset, which close() checks
            // before releasing resources.
            mapFile.closeQuietly()
            throw io
        }
        this.mapFile = mapFile
    }

    /**
     * Appends then start right after the last record the header knows of.
     */
    private fun appendOnlyMode(handle: MixedLockSession) {
        buffer.position = meta.limit
        buffer.limit = meta.limit
    }

    /**
     * Loads the whole log into map under the exclusive process lock. Compacts when loading fails
     * or waste is already too high, then halves an oversized buffer.
     */
    private fun readWriteMode(handle: MixedLockSession) {
        handle.process.moveAtLeast(MixedLockState.EXCLUSIVE_LOCK)

        // In multi-process mode the header is reread because another process may have written
        // since initialize. If it is unreadable, fullWrite runs on the map that was just cleared,
        // which resets the file to one empty page.
        val fullWrite = if (multiProcess) {
            val info = buffer.meta
            if (info == null) {
                true
            } else {
                if (info.bufferSize != buffer.size) buffer = buffer.move(info.bufferSize)
                meta = info
                false
            }
        } else false
        if (fullWrite) {
            fullWrite()
        } else {
            // Data starts after the 28-byte header; loadToEnd reads up to meta.limit and leaves
            // position there for appends.
            buffer.position = 28
            buffer.limit = meta.limit
            if (!loadToEnd(meta) || shouldRewrite(0)) fullWrite()
        }
        // Shrinks once per call when the buffer is at least four pages and the data fills a
        // quarter or less. E.g. with 4096-byte pages, a 65536-byte buffer with limit 16384 is
        // remapped to 32768 bytes.
        if (buffer.size >= (PAGE_SIZE shl 2) && buffer.limit shl 2 <= buffer.size) {
            val newSize = buffer.size shr 1
            moveWithPositionLimit(newSize)
            meta.bufferSize = newSize
            meta.writeTo(buffer, false)
        }
    }

    /**
     * True when stale plus pending records exceed twice the key count. E.g. 10 keys, wasted 18 and
     * 3 pending give 21 > 20, so a full rewrite is due.
     */
    internal fun shouldRewrite(pendingCount: Int) = wasted + pendingCount > map.size shl 1

    /**
     * Rewrites the log with only the live entries and resets wasted to 0. Callers hold the
     * exclusive thread and process locks, since it may remap the buffer and truncate the file.
     */
    internal fun fullWrite() {
        if (map.isEmpty()) {
            // The mapping is shrunk to one page before the file is, so the buffer never spans past
            // the file's end. A failed truncation is ignored because the header already records
            // PAGE_SIZE.
            buffer = buffer.move(PAGE_SIZE)
            buffer.limit = 28
            buffer.position = 28
            meta.bufferSize = PAGE_SIZE
            try {
                mapFile.size = PAGE_SIZE
            } catch (ignore: IOException) {
            }
        } else {
            // Sizes the buffer for the header plus every entry, removal markers included, before
            // the loop drops those markers.
            ensureBufferSize(28 + map.kvPairSize)
            buffer.position = 28
            val iterator = map.entries.iterator()
            while (iterator.hasNext()) {
                val en = iterator.next()
                val key = en.key
                val value = en.value
                // Removal markers are dropped from map here, so after a full write no null entry
                // remains.
                if (value.value == null) {
                    iterator.remove()
                    continue
                }
                buffer.writeKV(key, value)
            }
            // Passing true to writeTo marks this as a full rewrite rather than an append, as
            // writeMapPairs also does.
            buffer.limit = buffer.position
        }
        wasted = 0
        meta.limit = buffer.position
        meta.writeTo(buffer, true)
    }

    /**
     * Grows the mapping by doubling until required fits, and always sets limit to required. E.g.
     * size 8192 and required 20000 give 16384, then 32768; 24576 bytes are allocated at offset
     * 8192. Values below the 28-byte header or above MAX_SIZE throw IOException.
     */
    internal fun ensureBufferSize(required: Int) {
        if (required < 28 || required > MAX_SIZE) {
            throw IOException("Size overflow: $required")
        }
        val oldSize = buffer.size
        if (oldSize < required) {
            var newSize = oldSize shl 1
            while (newSize < required) {
                newSize = newSize shl 1
            }
            // The file is extended before remapping so the new mapping is backed by allocated
            // bytes.
            mapFile.allocate(oldSize, newSize - oldSize)
            moveWithPositionLimit(newSize)
            meta.bufferSize = newSize
        }
        buffer.limit = required
    }

    /**
     * Pulls in changes another process made to the shared file, without effect in single-process
     * mode. It returns true when the header is unreadable or the new records fail to parse, and
     * callers then do a full write instead of appending.
     */
    internal fun ensureLatest(session: MixedLockSession, load: Boolean): Boolean {
        if (!multiProcess) {
            return false
        }
        session.thread.moveAtLeast(MixedLockState.INCLUSIVE_LOCK)
        // When another session of this process holds the exclusive process lock, or
        // meta.sniff(buffer) is false, nothing is reloaded.
        if (session.process.holdsExclusiveLockByOtherSession() || !meta.sniff(buffer)) {
            return false
        }
        // The checks are repeated under the exclusive thread lock, since another thread may have
        // synced while the lock was being upgraded.
        session.thread.moveAtLeast(MixedLockState.EXCLUSIVE_LOCK)
        if (session.process.holdsExclusiveLockByOtherSession() || !meta.sniff(buffer)) {
            return false
        }
        var oldRebuilt = false
        session.process.moveAtLeast(MixedLockState.INCLUSIVE_LOCK)
        // The header is reread under at least the inclusive process lock, so no other process can
        // change it while it is read.
        buffer.meta?.let { newMeta ->
            val oldBuffer = buffer
            val rebuilt = newMeta.bufferSize != oldBuffer.size
            if (rebuilt) buffer = oldBuffer.move(newMeta.bufferSize)
            buffer.limit = newMeta.limit
            if (load) {
                // When fullUpdate reports a rewrite by the other process, the map is rebuilt from
                // offset 28. Otherwise only the records between the old position and the new limit
                // are read.
                if (newMeta.fullUpdate(meta)) {
                    map.clear()
                    wasted = 0
                    buffer.position = 28
                } else if (rebuilt) buffer.position = oldBuffer.position
                if (!loadToEnd(newMeta)) oldRebuilt = true
            }
            meta = newMeta
        } ?: return true
        return oldRebuilt
    }

    /**
     * Remaps to newSize while keeping the append position and limit, which move() alone would not
     * carry over.
     */
    private fun moveWithPositionLimit(newSize: Int) {
        val newBuffer = buffer.move(newSize)
        newBuffer.limit = buffer.limit
        newBuffer.position = buffer.position
        buffer = newBuffer
    }

    /**
     * Each getter loads and syncs first. A missing key, a removal marker or a value of another
     * type all yield defVal through the safe cast.
     */
    override fun getByte(key: String, defVal: Byte) = loadAndGet { map[key]?.value as? Byte ?: defVal }
    override fun getShort(key: String, defVal: Short) = loadAndGet { map[key]?.value as? Short ?: defVal }
    override fun getInt(key: String, defVal: Int) = loadAndGet { map[key]?.value as? Int ?: defVal }
    override fun getLong(key: String, defVal: Long) = loadAndGet { map[key]?.value as? Long ?: defVal }
    override fun getFloat(key: String, defVal: Float) = loadAndGet { map[key]?.value as? Float ?: defVal }
    override fun getDouble(key: String, defVal: Double) = loadAndGet { map[key]?.value as? Double ?: defVal }
    override fun getChar(key: String, defVal: Char) = loadAndGet { map[key]?.value as? Char ?: defVal }
    override fun getBoolean(key: String, defVal: Boolean) = loadAndGet { map[key]?.value as? Boolean ?: defVal }

    private inline fun <reified T> getSafely(key: String, defVal: T) = loadAndGet { map[key]?.value as? T ?: defVal }

    override fun getBytes(key: String, defVal: ByteArray) = loadAndGet { map[key]?.value as? ByteArray ?: defVal }
    override fun getShorts(key: String, defVal: ShortArray) = loadAndGet { map[key]?.value as? ShortArray ?: defVal }
    override fun getInts(key: String, defVal: IntArray) = loadAndGet { map[key]?.value as? IntArray ?: defVal }
    override fun getLongs(key: String, defVal: LongArray) = loadAndGet { map[key]?.value as? LongArray ?: defVal }
    override fun getFloats(key: String, defVal: FloatArray) = loadAndGet { map[key]?.value as? FloatArray ?: defVal }
    override fun getDoubles(key: String, defVal: DoubleArray) = loadAndGet { map[key]?.value as? DoubleArray ?: defVal }
    override fun getChars(key: String, defVal: CharArray) = loadAndGet { map[key]?.value as? CharArray ?: defVal }
    override fun getBooleans(key: String, defVal: BooleanArray) = loadAndGet { map[key]?.value as? BooleanArray ?: defVal }
    override fun getString(key: String, defVal: String) = loadAndGet { map[key]?.value as? String ?: defVal }
    override fun getStrings(key: String, defVal: Array<String>) = loadAndGet { map[key]?.value as? Array<String> ?: defVal }
    override fun getMap(key: String, defVal: Map<*, *>) = loadAndGet { map[key]?.value as? Map<*, *> ?: defVal }
    override fun getSet(key: String, defVal: Set<*>) = loadAndGet { map[key]?.value as? Set<*> ?: defVal }
    override fun getArray(key: String, defVal: Array<*>) = loadAndGet { map[key]?.value as? Array<*> ?: defVal }

    override fun getAll(): Map<String, *> = loadAndGet {
        val out = HashMap<String, Any?>(map.size)
        for(en in map.entries) {
            // The elvis continue skips removal markers, so only live values are copied.
            out[en.key] = en.value.value ?: continue
        }
        out
    }

    override fun <T> get(key: String, defVal: T?): T? = loadAndGet { map[key]?.value as T? ?: defVal }
    override fun isExist(key: String) = loadAndGet { map[key]?.value != null }

    /**
     * Each size is the encoded value length passed to putInLock: one byte beyond the payload width
     * for scalars, e.g. 9 for a Long.
     */
    override fun putByte(key: String, value: Byte) =
            putInLock(key, value, 2, value.writeAsValue)

    /**
     * Arrays add the variantSize of the element count and one byte to the payload. E.g. an
     * IntArray of 3 takes 3.variantSize + 1 + 12.
     */
    override fun putBytes(key: String, value: ByteArray) =
            putInLock(key, value, value.size.variantSize + 1 + value.size * 1, value.writeAsValue)

    override fun putShort(key: String, value: Short) =
            putInLock(key, value, 3, value.writeAsValue)

    override fun putShorts(key: String, value: ShortArray) =
            putInLock(key, value, value.size.variantSize + 1 + value.size * 2, value.writeAsValue)

    override fun putInt(key: String, value: Int) =
            putInLock(key, value, 5, value.writeAsValue)

    override fun putInts(key: String, value: IntArray) =
            putInLock(key, value, value.size.variantSize + 1 + value.size * 4, value.writeAsValue)

    override fun putLong(key: String, value: Long) =
            putInLock(key, value, 9, value.writeAsValue)

    override fun putLongs(key: String, value: LongArray) =
            putInLock(key, value, value.size.variantSize + 1 + value.size * 8, value.writeAsValue)

    override fun putFloat(key: String, value: Float) =
            putInLock(key, value, 5, value.writeAsValue)

    override fun putFloats(key: String, value: FloatArray) =
            putInLock(key, value, value.size.variantSize + 1 + value.size * 4, value.writeAsValue)

    override fun putDouble(key: String, value: Double) =
            putInLock(key, value, 9, value.writeAsValue)

    override fun putDoubles(key: String, value: DoubleArray) =
            putInLock(key, value, value.size.variantSize + 1 + value.size * 8, value.writeAsValue)

    override fun putChar(key: String, value: Char) =
            putInLock(key, value, 3, value.writeAsValue)

    override fun putChars(key: String, value: CharArray) =
            putInLock(key, value, value.size.variantSize + 1 + value.size * 2, value.writeAsValue)

    override fun putBoolean(key: String, value: Boolean) =
            putInLock(key, value, 2, value.writeAsValue)

    override fun putBooleans(key: String, value: BooleanArray) =
            putInLock(key, value, value.size.variantSize + 1 + value.size, value.writeAsValue)

    /**
     * The size counts UTF-8 bytes, not chars. E.g. "héllo" is 6 bytes, giving 6 + 6.variantSize +
     * 1.
     */
    override fun putString(key: String, value: String): Boolean {
        val utf8Size = value.utf8Size
        return putInLock(key, value, utf8Size + utf8Size.variantSize + 1, value.writeAsValue)
    }

    override fun putStrings(key: String, value: Array<String>) =
            putInLock(key, value, value.valueSize, value.writeAsValue)

    override fun putMap(key: String, value: Map<*, *>) =
            putInLock(key, value, value.valueSize, value.writeAsValue)

    override fun putSet(key: String, value: Set<*>) =
            putInLock(key, value, value.valueSize, value.writeAsValue)

    /**
     * Routed through set, so sizeAndAction picks the encoding from the value's runtime type.
     */
    override fun putArray(key: String, value: Array<*>) = set(key, value)

    override fun <T> set(key: String, value: T?): Boolean {
        val (size, block) = value.sizeAndAction
        return putInLock(key, value, size, block)
    }

    /**
     * Stores null under the key; the resulting entry acts as a removal marker until a full write
     * drops it.
     */
    override fun remove(key: String) = set(key, null)

    /**
     * Merges extra into map and writes the changes before returning, under the exclusive thread
     * and process locks. On a sync failure it applies extra only in memory and returns false. It
     * also returns false when the write fails, though map has already been updated.
     */
    override fun putAll(clear: Boolean, extra: Map<String, LazyValue>, changedKeys: ArrayList<String>): Boolean
            = withStatusAtLeast(STATUS_RAW_READ_WRITE) { session, io0 ->
        try {
            var e0 = io0
            var oldRebuilt = false
            session.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)
            if (e0 == null) {
                try {
                    session.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)
                    // Syncing first avoids appending records on top of a log another process has
                    // since changed.
                    oldRebuilt = ensureLatest(session, true)
                } catch (io: IOException) {
                    e0 = io
                }
            }

            if (e0 != null) {
                //Recover
                map.putAll(extra)
                LOGGER.w(e0, "IO failed.")
                return@withStatusAtLeast false
            }

            // Fills changedKeys and returns how many keys of extra already existed; their older
            // records become waste once appended.
            val wastedAdd = compareAndJoin(map, extra, clear, changedKeys)
            var result = true
            if (changedKeys.isNotEmpty()) {
                try {
                    // A full rewrite is used for clear, after a failed sync load, or when the
                    // added waste would pass the shouldRewrite threshold.
                    val full = clear || oldRebuilt || shouldRewrite(wastedAdd)
                    writeMapPairs(full, extra)
                    if (!full) wasted += wastedAdd
                } catch (io: IOException) {
                    LOGGER.w(io, "IO failed when write sync.")
                    result = false
                }
            }
            return@withStatusAtLeast result
        } finally {
            session.closeWithWarn()
        }
    }

    /**
     * Same merge as putAll, but the file write runs on executor. The session stays open until that
     * task finishes, and callback runs afterwards even when the write failed. Nothing is written
     * and no callback runs when no key changed or syncing failed.
     */
    override fun putAllAsync(clear: Boolean, extra: Map<String, LazyValue>, executor: Executor,
                             callback: (changedKeys: ArrayList<String>) -> Unit)
            = withStatusAtLeast(STATUS_RAW_READ_WRITE) { session, io0 ->
        var e0 = io0
        var oldRebuilt = false
        session.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)
        if (e0 == null) {
            try {
                session.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)
                oldRebuilt = ensureLatest(session, true)
            } catch (io: IOException) {
                e0 = io
            }
        }

        if (e0 != null) {
            //Recover
            map.putAll(extra)
            LOGGER.w(e0, "IO failed.")
            session.closeWithWarn()
            return@withStatusAtLeast
        }

        val changedKeys = ArrayList<String>()
        val wastedAdd = compareAndJoin(map, extra, clear, changedKeys)
        if (changedKeys.isEmpty()) {
            session.closeWithWarn()
            return@withStatusAtLeast
        }

        // A full write drops the removal markers from the map, so they are dropped here, while
        // the thread lock still keeps readers out; the executor then only reads the map.
        val full = clear || oldRebuilt || shouldRewrite(wastedAdd)
        if (full) map.values.removeAll { it.value == null }
        // Only the thread lock is released so readers can use the updated map. The session and any
        // process lock it holds are closed by the executor task.
        session.thread.moveTo(MixedLockState.NO_LOCK)
        executor.execute {
            try {
                writeMapPairs(full, extra)
                if (!full) wasted += wastedAdd
            } catch (io: IOException) {
                LOGGER.w(io, "IO failed when write async.")
            } finally {
                session.closeWithWarn()
            }
            callback(changedKeys)
        }
    }

    /**
     * Either rewrites the whole map, or appends every entry of extra, removal markers included, at
     * the current position and then updates the header's limit.
     */
    private fun writeMapPairs(full: Boolean, extra: Map<String, LazyValue>) {
        if (full) {
            fullWrite()
        } else {
            // Room is reserved for all of extra at once, so the loop below never has to grow the
            // buffer.
            ensureBufferSize(buffer.position + extra.kvPairSize)
            for (en in extra.entries) {
                buffer.writeKV(en.key, en.value)
            }
            meta.limit = buffer.position
            meta.writeTo(buffer, full)
        }
    }

    /**
     * In clear mode map becomes exactly extra, and every key whose entry differs between the two
     * is reported; 0 is returned since a full write follows. Otherwise entries are added one by
     * one. E.g. map {a, b} with extra {b, c} reports c, and b if its entry changed, and returns 1.
     */
    private fun compareAndJoin(target: MutableMap<String, LazyValue>, extra: Map<String, LazyValue>,
                               clear: Boolean, out: ArrayList<String>): Int {
        var deduplicatedSize = 0
        if (clear) {
            // Adding two key sets yields a set, so each key is compared once; a key only in map
            // counts as changed.
            for (k in target.keys + extra.keys) {
                if (target[k] != extra[k]) {
                    out.add(k)
                }
            }
            target.clear()
            target.putAll(extra)
        } else {
            for ((k, v) in extra) {
                val old = target.put(k, v)
                if (old != v) {
                    out.add(k)
                }
                if (old != null) {
                    deduplicatedSize++
                }
            }
        }
        return deduplicatedSize
    }

    /**
     * Single puts only need append-only status, so they never load the log. PutInLockSession is
     * passed as the block and receives the session and any IOException.
     */
    private fun <T : Any> putInLock(key: String, value: T?, vSize: Int,
                                    block: (BLByteBuffer) -> Unit): Boolean {
        return withStatusAtLeast(STATUS_RAW_APPEND_ONLY, block = PutInLockSession(value, this, key, vSize, block))
    }

    /**
     * Copies the bytes from position to limit into a heap array and parses records with the
     * header's protocol. Reading advances buffer.position to limit, the append point for later
     * writes. Returns false on a parse error; entries read before it stay in map.
     */
    private fun loadToEnd(info: MetaInfo): Boolean {
        try {
            val buff = ByteArray(buffer.remaining())
            buffer.read(buff)
            val reference = buff.wrap()
            while (reference.hasRemaining()) {
                val (k, v) = info.protocol.reader(reference)
                // Each repeated key means an earlier record in the file is now stale.
                if (map.put(k, v) != null) {
                    wasted++
                }
            }
            return true
        } catch (e: IllegalArgumentException) {
            LOGGER.w(e, "File '${file.name}' destroyed, try rebuilt")
        } catch (e: IndexOutOfBoundsException) {
            LOGGER.w(e, "File '${file.name}' destroyed, try rebuilt")
        }
        return false
    }

    /**
     * Syncs with other processes and then runs block under at least the inclusive thread lock. I/O
     * failures are only logged, so block may read a stale map instead of failing.
     */
    private fun <T> loadAndGet(block: () -> T): T {
        return withStatusAtLeast(STATUS_RAW_READ_WRITE) { session, io ->
            try {
                var e = io
                if (e == null) {
                    //Sync
                    try {
                        ensureLatest(session, true)
                    } catch (io1: IOException) {
                        e = io1
                    }
                }
                if (e != null) LOGGER.w(e, "IO failed when sync.")
                //Get data
                session.thread.moveAtLeast(MixedLockState.INCLUSIVE_LOCK)
                return@withStatusAtLeast block()
            } finally {
                session.closeWithWarn()
            }
        }
    }

    override fun clear() {
        withStatusAtLeast(STATUS_RAW_READ_WRITE) { session, io ->
            var e = io
            try {
                session.thread.moveTo(MixedLockState.EXCLUSIVE_LOCK)
                if (e == null) {
                    try {
                        session.process.moveTo(MixedLockState.EXCLUSIVE_LOCK)
                    } catch (io1: IOException) {
                        e = io1
                    }
                }
                // The map is cleared even when locking failed; the file is then left as it was and
                // only the warning is logged.
                map.clear()
                with(e) {
                    if (this == null) {
                        fullWrite()
                    } else {
                        LOGGER.w(this, "IO failed.")
                    }
                }
            } finally {
                session.closeWithWarn()
            }
        }
    }

    /**
     * Only the call that moved the status to CLOSED still holds the thread lock. A repeated close
     * finds the status already closed, undoes its lock move and skips releasing. The isInitialized
     * check covers instances whose initialize never finished.
     */
    override fun close() {
        withStatusAtLeast(STATUS_CLOSED) { session, _ -> // it: IOException?
            try {
                if (session.thread.current() != MixedLockState.NO_LOCK && ::mapFile.isInitialized) {
                    mapFile.closeQuietly()
                    buffer.closeQuietly()
                }
            } finally {
                session.closeWithWarn()
            }
            Unit
        }
    }

    override fun toString(): String {
        return "KVs(file=$file, multiProcess=$multiProcess, meta=${if (::meta.isInitialized) meta else null}, mapSize=${map.size}, wasted=$wasted)"
    }
}
