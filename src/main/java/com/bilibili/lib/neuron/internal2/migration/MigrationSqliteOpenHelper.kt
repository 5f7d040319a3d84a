/*
 * Moves stored events between two schemas of the NeuronSQLiteOpenHelper database: version 3, with
 * the neuron_common and neuron_report_data tables, and version 4, with the single
 * neuron_report_data2 table. The constructor flag picks the requested version, so SQLite calls
 * onCreate on a fresh file, onUpgrade when going from 3 to 4, or onDowngrade when going from 4 to
 * 3. Upgrade copies rows and keeps their ids as the autoincrement sequence. Downgrade writes
 * events back through NeuronDBStorage and restores the sn counter. Any other version pair goes to
 * the parent class.
 */
package com.bilibili.lib.neuron.internal2.migration

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.bilibili.lib.neuron.internal.storage.NeuronDBStorage
import com.bilibili.lib.neuron.internal.storage.NeuronSQLiteOpenHelper
import com.bilibili.lib.neuron.internal.storage.NeuronStorageParser
import com.bilibili.lib.neuron.internal2.processor.EventProcessor

/**
 * Passing true opens the database at version 4 and passing false opens it at version 3; this
 * difference is what drives the migration callbacks below.
 */
class MigrationSqliteOpenHelper(context: Context, private val migrationToProvider: Boolean) :
    NeuronSQLiteOpenHelper(context, if (migrationToProvider) NEW_VERSION else 3) {

    companion object {
        const val NEW_VERSION = 4
        const val NEW_TABLE = "neuron_report_data2"
        const val COLUMN_ID = "_id"
        const val COLUMN_DATA = "data"
        const val COLUMN_POLICY = "policy"
        const val SQL_NEW_CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS $NEW_TABLE($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, $COLUMN_POLICY INTEGER DEFAULT 0, $COLUMN_DATA BLOB);"
        const val SQL_DROP_NEW_TABLE = "DROP TABLE IF EXISTS $NEW_TABLE"

        /**
         * Double-checked locking on the parent class object. If INSTANCE is already set, that
         * helper is returned unchanged whatever version it was opened with.
         */
        fun getNewInstance(context: Context): NeuronSQLiteOpenHelper {
            if (INSTANCE == null) {
                synchronized(NeuronSQLiteOpenHelper::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = MigrationSqliteOpenHelper(context, true)
                    }
                }
            }
            return INSTANCE
        }
    }

    /**
     * A fresh version-4 database needs only the new table, while a version-3 one gets the parent's
     * old schema.
     */
    override fun onCreate(db: SQLiteDatabase) {
        if (migrationToProvider) {
            db.execSQL(SQL_NEW_CREATE_TABLE)
        } else {
            super.onCreate(db)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only the exact 3 to 4 step is migrated here.
        if (oldVersion == 3 && newVersion == NEW_VERSION) {
            // DB migration to provider
            db.execSQL(SQL_NEW_CREATE_TABLE)
            val items = NeuronDBStorage.queryData(db, 120)
            if (items.isNotEmpty()) {
                items.forEach { item ->
                    val values = ContentValues()
                    // The old id is reused as _id, so copied rows keep their numbering and later
                    // inserts continue after the highest copied id.
                    values.put(COLUMN_ID, item.first)
                    values.put(COLUMN_POLICY, item.second)
                    values.put(COLUMN_DATA, item.third)
                    db.insert(NEW_TABLE, null, values)
                }
            } else {
                // Worked example: with sn = 500, a placeholder with id 499 is inserted and then
                // deleted, and AUTOINCREMENT's stored sequence makes the next event get id 500.
                val sn = NeuronDBStorage.querySn(db)
                if (sn > 0L) {
                    // Insert and delete a placeholder row so the autoincrement sequence continues from the old sn
                    val values = ContentValues()
                    values.put(COLUMN_ID, sn - 1L)
                    values.put(COLUMN_DATA, byteArrayOf(0))
                    db.insert(NEW_TABLE, null, values)
                    // A null where clause deletes every row, which here is only the placeholder,
                    // because the table was created empty just above.
                    db.delete(NEW_TABLE, null, null)
                }
            }
            // The old tables are dropped only after their data has been copied into the new table.
            db.execSQL("DROP TABLE IF EXISTS neuron_common")
            db.execSQL("DROP TABLE IF EXISTS neuron_report_data")
        } else {
            super.onUpgrade(db, oldVersion, newVersion)
        }
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only the exact 4 to 3 step is reversed here.
        if (newVersion == 3 && oldVersion == NEW_VERSION) {
            // DB migration to normal
            db.execSQL("CREATE TABLE IF NOT EXISTS neuron_common(_id INTEGER PRIMARY KEY AUTOINCREMENT, _key VARCHAR UNIQUE, _value VARCHAR );")
            db.execSQL("CREATE TABLE IF NOT EXISTS neuron_report_data(_id INTEGER PRIMARY KEY AUTOINCREMENT, _force_report INTEGER DEFAULT 0, _sn INTEGER UNIQUE ON CONFLICT REPLACE, _data BLOB, _logid VARCHAR, _eventid VARCHAR, _category SMALLINT, _ctime BIGINT, _mid INTEGER );")
            // migration data
            val events = EventProcessor.DBProcessor.queryAll(db, 0L, 120)
            if (events.isNotEmpty()) {
                events.forEach { event ->
                    NeuronDBStorage.insertEvent(db, event.sn, event.mPolicy, NeuronStorageParser.toByteArray(event))
                }
                // The counter resumes after the last returned event; for example, if its sn is
                // 812, setSn stores 813.
                NeuronDBStorage.setSn(db, events.last().sn + 1L)
            } else {
                // Insert a placeholder row to obtain the next id as the sn
                val values = ContentValues()
                values.put(COLUMN_DATA, byteArrayOf(0))
                // insert returns the new row id, or -1 on failure, and the sn > 0 check then
                // leaves the counter untouched. The placeholder row does not survive, because the
                // new table is dropped next.
                val sn = db.insert(NEW_TABLE, null, values)
                if (sn > 0L) {
                    NeuronDBStorage.setSn(db, sn)
                }
            }
            // The new table is dropped after its events have been rewritten, leaving only the
            // version-3 schema.
            db.execSQL(SQL_DROP_NEW_TABLE)
        } else {
            super.onDowngrade(db, oldVersion, newVersion)
        }
    }
}
