/*
 * Buffers analytics events between a SQLite table and an in-memory pool, and hands them out to
 * client processes over Binder calls. performInsertEvents writes events to the table, uses each
 * row id as the event's sn, and adds the events to MemoryCache, optionally already claimed by the
 * caller. performRequire refills the pool through DBProcessor and claims a batch for the calling
 * pid. performRelease either deletes sent events from both table and pool, or frees them again and
 * records the retry. The pool stays ordered by sn, each Item's consumerPid names its claimant with
 * 0 meaning free, and PInfo frees a dead process's claims.
 */
package com.bilibili.lib.neuron.internal2.processor

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Binder
import android.os.IBinder
import android.os.RemoteException
import com.bilibili.lib.closeQuietly
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.internal.storage.NeuronSQLiteOpenHelper
import com.bilibili.lib.neuron.internal.storage.NeuronStorageParser
import com.bilibili.lib.neuron.internal.util.NeuronLog
import com.bilibili.lib.neuron.internal.util.brief
import com.bilibili.lib.neuron.internal2.migration.MigrationSqliteOpenHelper
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

class EventProcessor(val context: Context) {

    /**
     * Lazy, so the database helper is first created by an insert, require or release call rather
     * than when the processor is constructed.
     */
    val db by lazy { DBProcessor(context) }
    val memoryCache = MemoryCache()
    /**
     * Client processes keyed by pid; an entry is added on the first require or direct-consume
     * insert and is removed when its binder dies.
     */
    val consumers = ConcurrentHashMap<Int, PInfo>()

    /**
     * linkToDeath throws RemoteException when the binder is already dead, and the two callers that
     * build PInfo pass it on.
     */
    inner class PInfo @Throws(RemoteException::class) constructor(val pid: Int, val binder: IBinder) {
        var died: Boolean = false

        init {
            // On death the pid is unregistered and every pool item it claimed gets consumerPid 0,
            // so a later require can hand those events to another process.
            binder.linkToDeath({
                NeuronLog.i(TAG, "pid $pid dead.")
                died = true
                consumers.remove(pid)
                memoryCache.releaseBy { it.consumerPid == pid }
            }, 0)
        }
    }

    /**
     * Recomputed on every delete request. When true, consume stops refilling the pool from the
     * table and serves only what is already in memory.
     */
    @Volatile
    var stopSyncDb = false

    /**
     * ids are event sn values. With delete, the rows and pool items are removed. Otherwise the
     * matching items are freed for another require. tried marks a failed send: each freed event's
     * retry is incremented in memory and its serialized data is rewritten in the table. Always
     * returns true.
     */
    fun performRelease(ids: LongArray, delete: Boolean, tried: Boolean): Boolean {
        val pid = Binder.getCallingPid()
        NeuronLog.i(TAG, "Perform release, pid=${pid}, ids=${ids.contentToString()}, delete=$delete, tries=$tried.")
        val set = ids.toSet()

        if (delete) {
            // Short-circuits: closeSync is called only after deleteAll fails while Neurons is
            // initialized, and a later successful delete sets the flag back to false.
            stopSyncDb =
                !db.deleteAll(ids) && Neurons.hasInitialized && NeuronRuntimeHelper.getInstance().closeSync()
            // Pool items are removed even when the table delete failed and was rolled back.
            memoryCache.removeIf { set.contains(it.event.sn) }
            return true
        } else {
            // Frees every matched item whoever claimed it, and returns those events, which
            // updateAll then writes back with their new retry counts.
            val updateRecords = memoryCache.releaseBy {
                if (set.contains(it.event.sn)) {
                    if (tried) {
                        it.event.retry++ //内存中做记录
                    }
                    true
                } else false
            }
            if (tried) {
                db.updateAll(updateRecords)
            }
            return true
        }
    }

    @Throws(RemoteException::class)
    fun performRequire(binder: IBinder, policy: Int, batchSize: Int): ArrayList<NeuronEvent>? {
        val pid = Binder.getCallingPid()
        // If two calls race to register a new pid, putIfAbsent keeps the first PInfo stored and
        // this call uses that one.
        val pInfo = consumers[pid] ?: run {
            val pInfo = PInfo(pid, binder)
            consumers.putIfAbsent(pid, pInfo) ?: pInfo
        }

        NeuronLog.i(
            TAG,
            "Perform require, pid=${pid}, policy=${policy}, batchSize=${batchSize}."
        )

        // The producer is asked for at most the free room below MAX_MEMORY_SIZE. With stopSyncDb
        // set it yields nothing, so the pool is not refilled.
        val result =
            memoryCache.consume(policy, batchSize, pid) {
                if (!stopSyncDb) db.queryAll(it)
                else emptyList()
            }

        // A death noticed after the claim frees the items just claimed for this pid, and the
        // caller gets null instead of a batch.
        return if (pInfo.died) {
            memoryCache.releaseBy { it.consumerPid == pid }
            null
        } else result
    }

    @Throws(RemoteException::class)
    fun performInsertEvents(
        events: List<NeuronEvent>,
        handle: IBinder?
    ): List<Long>? {
        val pid = Binder.getCallingPid()
        NeuronLog.i(TAG, "Perform insert size: ${events.size}, directConsume=${handle != null}.")
        // null when any row fails to insert (the whole batch is rolled back) or when events is
        // empty, so first() and last() below never see an empty list.
        val eventIds = db.insertAll(events) ?: return null

        // eventIds is filled in insertion order, so index i belongs to events[i].
        events.forEachIndexed { index, event -> event.sn = eventIds[index] }
        NeuronLog.ifmt(
            TAG,
            "Set sn for %d events=%s, sn from=%d, to=%d.",
            events.size,
            brief(events),
            eventIds.first(),
            eventIds.last()
        )

        // With a handle, the events are added already claimed by the caller so no other process
        // receives them. Without one, they are added free with consumerPid 0.
        handle?.let {
            val pInfo = consumers[pid] ?: run {
                val pInfo = PInfo(pid, handle)
                consumers.putIfAbsent(pid, pInfo) ?: pInfo
            }

            memoryCache.addEvents(events, pid)

            if (pInfo.died) {
                memoryCache.releaseBy { it.consumerPid == pid }
            }
        } ?: memoryCache.addEvents(events)

        return eventIds
    }

    /**
     * sn 是 NeuronEvent 从 DB 中读出时候赋值的, sn 为从 DB 中赋予的 event 的 ID
     * consumerPid 是 client 的 pid
     */
    data class Item(val event: NeuronEvent, var consumerPid: Int)

    /**
     * Every public method synchronizes on this instance, and shrink and logPool are only called
     * from inside those methods.
     */
    inner class MemoryCache {
        val pool = LinkedList<Item>()
        private val TAG = "neuron2.memoryCache"

        @Synchronized
        fun addEvents(events: Collection<NeuronEvent>, consumerPid: Int = 0) {
            if (events.isEmpty()) return
            NeuronLog.i(
                TAG,
                "Add events for event sn = ${events.joinToString { it.sn.toString() }}."
            )

            // The merge below assumes the incoming events are sorted by ascending sn, like the
            // pool.
            if (pool.isEmpty()) {
                pool.addAll(events.map { Item(it, consumerPid) })
            } else {
                // Both the pool and the incoming events are ordered by sn; merge them in place.
                val itr = pool.listIterator()
                val add = events.iterator()
                var base: Item = itr.next()
                // Example: pool [2,5] plus events [3,7]. For 3, base advances to 5; since 5 != 3,
                // 3 is inserted before 5. For 7, base 5 is the tail, so 7 and any remaining events
                // are appended, giving [2,3,5,7]. An event whose sn equals an existing item's sn
                // is skipped, and the existing item keeps its consumerPid.
                outer@ while (true) {
                    val item = add.next()
                    while (base.event.sn < item.sn) {
                        if (itr.hasNext())
                            base = itr.next()
                        else {
                            if (base.event.sn != item.sn) {
                                itr.add(Item(item, consumerPid))
                            }
                            while (add.hasNext()) {
                                itr.add(Item(add.next(), consumerPid))
                            }
                            break@outer
                        }
                    }
                    //end search base
                    if (base.event.sn != item.sn) {
                        // previous() steps back over base so that add() places the new item before
                        // it; next() then returns to base for the next comparison.
                        itr.previous()
                        itr.add(Item(item, consumerPid))
                        itr.next()
                    }
                    if (!add.hasNext()) {
                        break
                    }

                }
            }

            shrink()
            logPool()
        }

        /**
         * Removes free items from the tail only and stops at the first claimed one, so the pool
         * can stay above MAX_MEMORY_SIZE while its tail is claimed. Example: with 203 items whose
         * last sn 500, 501 and 502 are free, all three are dropped, uselessSn is [502,501,500],
         * and mayUpdateSn(500) moves the table read position back so they can be read again later.
         */
        private fun shrink() {
            var dropCount = pool.size - MAX_MEMORY_SIZE
            if (dropCount <= 0) return

            val uselessSn = ArrayList<Long>()
            while (dropCount-- > 0 && pool.last().consumerPid == 0)
                uselessSn.add(pool.removeLast().event.sn)
            if (uselessSn.isNotEmpty()) {
                // The last dropped sn is the smallest one, because removal runs from the tail.
                db.mayUpdateSn(uselessSn.last())
                NeuronLog.i(
                    TAG,
                    "shrink size to ${pool.size}, " +
                            "drop ${uselessSn.size} events, " +
                            "sn = ${uselessSn.asReversed().joinToString()}."
                )
            }
        }

        @Synchronized
        fun removeIf(predicate: (Item) -> Boolean) {
            val itr = pool.iterator()
            while (itr.hasNext()) {
                val next = itr.next()
                if (predicate(next)) {
                    itr.remove()
                }
            }

            logPool()
        }

        @Synchronized
        fun releaseBy(predicate: (Item) -> Boolean): List<NeuronEvent> {
            val events = ArrayList<NeuronEvent>()
            pool.forEach {
                if (predicate(it)) {
                    it.consumerPid = 0
                    events.add(it.event)
                }
            }
            return events
        }

        private fun logPool() {
            if (pool.isEmpty()) {
                NeuronLog.i(TAG, "Pool empty.")
                return
            }

            val first = pool.first()
            val last = pool.last()
            NeuronLog.i(
                TAG,
                "Pool remain event sn first=(${first.event.sn},${first.consumerPid})," +
                        " last=(${last.event.sn},${last.consumerPid})."
            )
        }

        /**
         * Example: a pool of 150 asks the producer for 50 events, which are merged in as free
         * items. The pool is then scanned in sn order for free items of the requested policy, and
         * each one found is claimed for pid. The size check follows the add, so a batchSize of
         * zero or less still yields at most one event.
         */
        @Synchronized
        fun consume(
            policy: Int,
            batchSize: Int,
            pid: Int,
            producer: (limit: Int) -> Collection<NeuronEvent>
        ): ArrayList<NeuronEvent> {
            //尝试补充Pool
            if (pool.size < MAX_MEMORY_SIZE) {
                val fromDB = producer(MAX_MEMORY_SIZE - pool.size)
                NeuronLog.i(
                    TAG,
                    "Pool no full, size=${pool.size} , " +
                            "append from db = ${fromDB.joinToString { it.sn.toString() }}"
                )
                addEvents(fromDB)
            } else if (pool.size > MAX_MEMORY_SIZE) {
                //如果超出最大值，则shrink至最大值
                shrink()
            }


            //取出event
            val consumed = ArrayList<NeuronEvent>()
            for (item in pool) {
                if (item.consumerPid != 0 || item.event.mPolicy != policy)
                    continue

                consumed.add(item.event)
                item.consumerPid = pid
                if (consumed.size >= batchSize) {
                    break
                }
            }
            NeuronLog.i(TAG, "Consumed event sn = ${consumed.joinToString { it.sn.toString() }}.")
            logPool()
            return consumed
        }
    }

    class DBProcessor(context: Context) {
        /**
         * Row id where the next refill starts reading. queryAll moves it past the last event read,
         * and mayUpdateSn moves it back; both run under this object's lock.
         */
        private var startSn = 0L
        private val helper: NeuronSQLiteOpenHelper = MigrationSqliteOpenHelper.getNewInstance(context)

        companion object {

            fun insert(database: SQLiteDatabase, event: NeuronEvent): Long {
                val values = ContentValues()
                values.put("policy", event.mPolicy)
                values.put("data", NeuronStorageParser.toByteArray(event))
                // Only policy and the serialized event are stored. The returned row id, or -1 on
                // failure, becomes the event's sn.
                return database.insert("neuron_report_data2", null, values)
            }

            fun delete(database: SQLiteDatabase, id: Long): Int {
                val where = "_id = ?"
                val whereArgs = arrayOf(id.toString() + "")
                return database.delete("neuron_report_data2", where, whereArgs)
            }

            fun update(database: SQLiteDatabase, event: NeuronEvent) {
                val values = ContentValues()
                values.put("data", NeuronStorageParser.toByteArray(event))
                val where = "_id = ?"
                val whereArgs = arrayOf(event.sn.toString() + "")
                database.update("neuron_report_data2", values, where, whereArgs)
            }

            // Returns at most limit parseable events with _id >= startId, in ascending id order,
            // each given its row id as sn. Rows that fail to parse still count toward limit, so
            // fewer events than limit can come back while more rows remain. Errors from deleting
            // those rows are ignored.
            fun queryAll(database: SQLiteDatabase, startId: Long, limit: Int): List<NeuronEvent> {
                val events = ArrayList<NeuronEvent>()
                val corruptIds = ArrayList<Long>()
                val cursor: Cursor = database.query(
                    "neuron_report_data2",
                    null,
                    "_id >= ?",
                    arrayOf(startId.toString()),
                    null,
                    null,
                    "_id ASC",
                    limit.toString()
                )
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            val idIndex = cursor.getColumnIndex("_id")
                            val dataIndex = cursor.getColumnIndex("data")
                            val id = cursor.getLong(idIndex)
                            val byteArray = cursor.getBlob(dataIndex)
                            val event = NeuronStorageParser.parseFromByteArray(byteArray)
                            if (event != null) {
                                event.sn = id
                                events.add(event)
                            } else {
                                corruptIds.add(id)
                            }

                        } while (cursor.moveToNext())
                    }
                } finally {
                    cursor.closeQuietly()
                }

                // Rows that can no longer be parsed are dropped.
                runCatching {
                    corruptIds.forEach { delete(database, it) }
                }

                return events
            }
        }

        /**
         * Inline, so a return inside action leaves the enclosing function before
         * setTransactionSuccessful, and endTransaction then rolls the whole batch back.
         */
        inline fun SQLiteDatabase.inTransaction(action: () -> Unit) {
            beginTransaction()
            try {
                action()
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
        }

        @Synchronized
        fun mayUpdateSn(minSn: Long) {
            if (minSn < startSn) {
                startSn = minSn
            }
        }

        fun insertAll(events: List<NeuronEvent>): List<Long>? {
            val database = helper.writableDatabase
            val eventIds = ArrayList<Long>()
            database.inTransaction {
                events.forEach { event ->
                    val eventId = insert(database, event)
                    if (eventId >= 0)
                        eventIds.add(eventId)
                    else {
                        // Non-local return: the transaction ends without success, so no row of
                        // this batch is kept.
                        return null
                    }
                }
            }
            return eventIds.ifEmpty { null }
        }

        /**
         * Returns false when any id matches no row; the transaction is then rolled back, so no id
         * of the batch is deleted.
         */
        fun deleteAll(ids: LongArray): Boolean {
            val database = helper.writableDatabase
            database.inTransaction {
                ids.forEach {
                    if (delete(database, it) <= 0)
                        return false
                }
            }
            return true
        }

        /**
         * Rewrites the data column of each event's sn row inside one transaction. The policy
         * column is left as inserted.
         */
        fun updateAll(events: List<NeuronEvent>) {
            val database = helper.writableDatabase
            database.inTransaction {
                events.forEach {
                    update(database, it)
                }
            }
        }

        @Synchronized
        fun queryAll(limit: Int): List<NeuronEvent> {
            val database = helper.writableDatabase
            val list = queryAll(
                database,
                startSn,
                limit
            )
            if (list.isNotEmpty()) {
                // The next refill starts after the last returned row. Rows already pooled by a
                // direct-consume insert can be read again here, and addEvents skips their
                // duplicate sn.
                startSn = list.last().sn + 1
            }
            return list
        }

    }

    companion object {
        const val TAG = "neuron2.processor"

        /**
         * Target pool size: refills fill up to it, and shrink trims free tail items beyond it.
         */
        const val MAX_MEMORY_SIZE = 200
    }
}
