/*
 * Defines the schema of the neuron report database and manages its creation, upgrade and
 * downgrade. The database has an events table, keyed by an autoincrement id with a unique sn
 * column, and a key/value common table. The singleton accessor builds a MigrationSqliteOpenHelper
 * through double-checked locking on the volatile INSTANCE. Upgrades run in a transaction and then
 * call onCreate, so any missing table is created. Downgrades drop both tables and recreate them
 * empty.
 */
package com.bilibili.lib.neuron.internal.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bilibili.lib.neuron.internal2.migration.MigrationSqliteOpenHelper;

public class NeuronSQLiteOpenHelper extends SQLiteOpenHelper {

    static final String DB_TABLE = "neuron_report_data";
    static final String COLUMN_FORCE_REPORT = "_force_report";
    static final String COLUMN_SN = "_sn";
    static final String COLUMN_DATA = "_data";
    static final String COLUMN_LOG_ID = "_logid";
    static final String COLUMN_EVENT_ID = "_eventid";
    static final String COLUMN_CATEGORY = "_category";
    static final String COLUMN_CTIME = "_ctime";
    static final String COLUMN_MID = "_mid";
    private static final String DB_NAME = "neuron_report_data.db";
    private static final String COLUMN_ID = "_id";
    public static final String COMMON_TABLE = "neuron_common";
    public static final String COLUMN_KEY = "_key";
    public static final String COLUMN_VALUE = "_value";
    /**
     * The UNIQUE constraint on _key allows at most one row per key in the common table.
     */
    public static final String SQL_CREATE_COMMON_TABLE = "CREATE TABLE IF NOT EXISTS " + COMMON_TABLE + '('
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_KEY + " VARCHAR UNIQUE, "
            + COLUMN_VALUE + " VARCHAR "
            + ");";
    /**
     * The _sn column is UNIQUE ON CONFLICT REPLACE: inserting an existing sn deletes the old row
     * and inserts the new one, which receives a new _id, so saving an event twice keeps one row.
     */
    public static final String SQL_CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + DB_TABLE + '('
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_FORCE_REPORT + " INTEGER DEFAULT 0, "
                    + COLUMN_SN + " INTEGER UNIQUE ON CONFLICT REPLACE, "
                    + COLUMN_DATA + " BLOB, "
                    + COLUMN_LOG_ID + " VARCHAR, "
                    + COLUMN_EVENT_ID + " VARCHAR, "
                    + COLUMN_CATEGORY + " SMALLINT, "
                    + COLUMN_CTIME + " BIGINT, "
                    + COLUMN_MID + " INTEGER "
                    + ");";
    public static final String SQL_DROP_COMMON_TABLE = "DROP TABLE IF EXISTS " + COMMON_TABLE;
    public static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS " + DB_TABLE;
    /**
     * This is the schema version the upgrade steps lead to. The constructor takes its version from
     * the caller rather than from this constant.
     */
    public static final int VERSION = 3;
    protected static volatile NeuronSQLiteOpenHelper INSTANCE;

    protected NeuronSQLiteOpenHelper(Context context, int version) {
        super(context, DB_NAME, null, version);
    }

    /**
     * Only the context of the first call is used; contexts passed later are ignored.
     */
    public static NeuronSQLiteOpenHelper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (NeuronSQLiteOpenHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MigrationSqliteOpenHelper(context, false);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
        db.execSQL(SQL_CREATE_COMMON_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            db.beginTransaction();
            // An oldVersion other than 1 or 2 matches no case, so only the onCreate call below
            // runs.
            switch (oldVersion) {
                case 1:
                    //version 1: recreate the common table, then continue with the 2 -> 3 upgrade
                    db.execSQL(SQL_DROP_COMMON_TABLE);
                    db.execSQL(SQL_CREATE_COMMON_TABLE);
                case 2:
                    upgradeSqlFrom2to3(db);
                    break;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The IF NOT EXISTS create statements leave existing tables untouched and only add missing
        // ones. If an upgrade step throws, endTransaction rolls the step back and the exception
        // skips this call.
        onCreate(db);
    }

    /**
     * Adds the five columns that SQL_CREATE_TABLE declares after _data. SQLite rejects ADD COLUMN
     * for a column that already exists.
     */
    private void upgradeSqlFrom2to3(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN " + COLUMN_LOG_ID + " VARCHAR ");
        db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN " + COLUMN_EVENT_ID + " VARCHAR ");
        db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN " + COLUMN_CATEGORY + " SMALLINT ");
        db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN " + COLUMN_CTIME + " BIGINT ");
        db.execSQL("ALTER TABLE " + DB_TABLE + " ADD COLUMN " + COLUMN_MID + " INTEGER ");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //just remove all
        try {
            // Errors are ignored and onCreate rebuilds both tables, so a downgrade discards all
            // stored events and common values.
            db.execSQL(SQL_DROP_TABLE);
            db.execSQL(SQL_DROP_COMMON_TABLE);
        } catch (Exception ignored) {
        }
        onCreate(db);
    }
}
