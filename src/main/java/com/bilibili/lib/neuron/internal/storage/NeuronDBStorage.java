/*
 * Stores report events as serialized blobs in the SQLite table neuron_report_data, one row per
 * event keyed by its sequence number (_sn), and keeps a single sequence-number value in the
 * key/value table neuron_common. The static helpers work on a database the caller passes in and
 * leave errors to the caller. The instance methods open the database through the singleton
 * NeuronSQLiteOpenHelper, convert events with NeuronStorageParser, and catch their own failures,
 * returning false, an empty list, null or 0 instead of throwing. The list variants run all their
 * rows inside one transaction, and the read methods fall back to a readable database when a
 * writable one cannot be opened.
 */
package com.bilibili.lib.neuron.internal.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;

import com.bilibili.lib.IOUtilsKt;
import com.bilibili.lib.neuron.internal.exception.NeuronException;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.monitor.NeuronMonitor;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Triple;

public final class NeuronDBStorage {
    private static final String TAG = "neuron.db";
    /**
     * Value of the neuron_common _key column for the row holding the sequence number; querySn,
     * setSn, saveSn and retriveSn all read or write this same row.
     */
    private static final String COMMON_TABLE_KEY_SN = "sn";

    /**
     * Set once in the constructor; every instance method gets its database from this helper
     * instead of holding a database open.
     */
    private NeuronSQLiteOpenHelper mSQLiteHelper;

    /**
     * Reads the stored sequence number on the given database and returns 0 when there is no such
     * row or no cursor. The value is stored as text and parsed with Long.parseLong, so a
     * non-numeric value throws NumberFormatException to the caller, because this method only
     * closes the cursor and catches nothing.
     */
    public static long querySn(SQLiteDatabase db) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("neuron_common");
        Cursor snCursor = queryBuilder.query(db, new String[] { "_value" },
                "_key = ?",
                new String[] { COMMON_TABLE_KEY_SN }, null, null, null);
        try {
            if (snCursor != null && snCursor.moveToFirst()) {
                long lastSn = Long.parseLong(
                        snCursor.getString(snCursor.getColumnIndex("_value")));
                return lastSn;
            }
        } finally {
            IOUtilsKt.closeQuietly(snCursor);
        }
        return 0L;
    }

    /**
     * Uses a plain insert, unlike saveSn's replace, and returns the new row id, or -1 when
     * SQLiteDatabase.insert fails.
     */
    public static long setSn(SQLiteDatabase db, long sn) {
        ContentValues values = new ContentValues();
        values.put("_key", COMMON_TABLE_KEY_SN);
        values.put("_value", String.valueOf(sn));
        return db.insert("neuron_common",
                null, values);
    }

    /**
     * Writes bytes that are already serialized, together with the caller's sn and force-report
     * flag, without going through NeuronStorageParser; returns the row id or -1.
     */
    public static long insertEvent(SQLiteDatabase db, long sn, int forceReport, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("_sn", sn);
        values.put("_force_report", forceReport);
        values.put("_data", data);
        return db.insert("neuron_report_data",
                null, values);
    }

    /**
     * Reads up to limit rows in ascending _sn order, so it takes the lowest sequence numbers, then
     * reverses the list so the result runs highest first. Example: stored sn 3, 5, 9 with limit 2
     * selects 3, 5 and returns 5, 3. Each triple holds sn, force flag and raw data; when there are
     * no rows the result is the immutable Collections.emptyList().
     */
    public static List<Triple<Long, Integer, byte[]>> queryData(SQLiteDatabase db, int limit) {
        String limitStr = String.valueOf(limit);
        String sortOrder = "_sn ASC";
        Cursor eventCursor = db.query("neuron_report_data",
                null, null, null, null, null, sortOrder, limitStr);
        try {
            if (eventCursor != null && eventCursor.moveToFirst()) {
                List<Triple<Long, Integer, byte[]>> list = new ArrayList<>();
                // Column indexes are looked up once before the loop because they are the same for
                // every row of the cursor.
                final int indexSeq = eventCursor.getColumnIndex("_sn");
                final int indexForceReport = eventCursor.getColumnIndex("_force_report");
                final int indexData = eventCursor.getColumnIndex("_data");
                do {
                    long seq = eventCursor.getLong(indexSeq);
                    int forceReport = eventCursor.getInt(indexForceReport);
                    byte[] data = eventCursor.getBlob(indexData);
                    Triple<Long, Integer, byte[]> triple = new Triple<>(seq, forceReport, data);
                    list.add(triple);
                } while (eventCursor.moveToNext());
                Collections.reverse(list);
                return list;
            }
        } finally {
            IOUtilsKt.closeQuietly(eventCursor);
        }
        return Collections.emptyList();
    }

    /**
     * The helper is built from the context held by NeuronRuntimeHelper, so that context must be
     * available when this object is created.
     */
    NeuronDBStorage() {
        mSQLiteHelper = NeuronSQLiteOpenHelper.getInstance(NeuronRuntimeHelper.getInstance().getContext());
    }

    public void init() {
    }

    /**
     * The event's mPolicy goes into _force_report, which the query methods filter on. Returns true
     * only for a positive row id; a -1 from insert gives false.
     */
    public boolean insert(NeuronEvent event) {
        if (event == null) return false;

        try {
            SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("_force_report", event.mPolicy);
            values.put("_sn", event.getSn());
            values.put("_data", NeuronStorageParser.toByteArray(event));
            long insert = db.insert("neuron_report_data",
                    null, values);
            return insert > 0;
        } catch (IllegalStateException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (SQLiteException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            NeuronLog.e(TAG, e.getMessage());
            NeuronException exception = new NeuronException(e.getMessage(), 2003, 1);
            NeuronMonitor.getInstance().onInternalException(exception);
        }

        return false;
    }

    /**
     * Inserts every event in one transaction, and success stays true only while each insert
     * returns a positive row id. A failed insert does not stop the loop, and the transaction is
     * still marked successful. Example: three events where the second returns -1 leaves rows one
     * and three committed and returns false. An exception skips setTransactionSuccessful, so
     * endTransaction rolls back every row of the batch.
     */
    public boolean insertList(List<NeuronEvent> list) {
        if (list == null || list.isEmpty()) return false;

        SQLiteDatabase db = null;
        boolean success = true;
        try {
            db = mSQLiteHelper.getWritableDatabase();
            db.beginTransaction();
            for (NeuronEvent event : list) {
                ContentValues values = new ContentValues();
                values.put("_force_report", event.mPolicy);
                values.put("_sn", event.getSn());
                values.put("_data", NeuronStorageParser.toByteArray(event));
                long insert = db.insert("neuron_report_data",
                        null, values);
                success = success && insert > 0;
            }
            db.setTransactionSuccessful();
            return success;
        } catch (IllegalStateException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (SQLiteException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            NeuronLog.e(TAG, e.getMessage());
            NeuronException exception = new NeuronException(e.getMessage(), 2003, list.size());
            NeuronMonitor.getInstance().onInternalException(exception);
        } finally {
            // endTransaction must close any transaction begun above; it sits in its own try
            // because it can itself throw, for example when beginTransaction never ran.
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Fills up to count events, first from rows with _force_report = 1 and then from rows with 0;
     * rows with any other flag, such as the 2 read by queryTimed, are never returned here.
     * Example: count 10 with 4 rows flagged 1 returns those 4 plus up to 6 flagged 0. There is no
     * ORDER BY, so order within each group is whatever SQLite yields.
     */
    public ArrayList<NeuronEvent> query(int count) {
        if (count <= 0) return new ArrayList<>();

        try {
            SQLiteDatabase db;
            // SQLiteException extends SQLException, so failing to open for writing falls through
            // to a read-only open, which is enough for these queries.
            try {
                db = mSQLiteHelper.getWritableDatabase();
            }catch (SQLException e){
                db = mSQLiteHelper.getReadableDatabase();
            }
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("neuron_report_data");
            ArrayList<NeuronEvent> list = queryNeuronEvents(queryBuilder, db, count, 1);
            // queryNeuronEvents already limits to count, so this branch hits when exactly count
            // rows came back; copying the subList gives a standalone list instead of a view.
            if (list.size() >= count) {
                return new ArrayList<>(list.subList(0, count));
            }
            // Reached only when list.size() < count, so the remaining limit is always positive.
            list.addAll(queryNeuronEvents(queryBuilder, db, count - list.size(), 0));
            return list;

        } catch (IllegalStateException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (SQLiteException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            NeuronLog.e(TAG, e.getMessage());
            NeuronException exception = new NeuronException(e.getMessage(), 2002);
            NeuronMonitor.getInstance().onInternalException(exception);
        }

        return new ArrayList<>();
    }

    /**
     * Returns up to count events whose _force_report is 2, in no guaranteed order; count <= 0 or
     * any failure gives an empty list.
     */
    public ArrayList<NeuronEvent> queryTimed(int count) {
        if (count <= 0) return new ArrayList<>();

        try {
            SQLiteDatabase db;
            try {
                db = mSQLiteHelper.getWritableDatabase();
            }catch (SQLException e){
                db = mSQLiteHelper.getReadableDatabase();
            }
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("neuron_report_data");
            ArrayList<NeuronEvent> list = queryNeuronEvents(queryBuilder, db, count, 2);
            if (list.size() >= count) {
                return new ArrayList<>(list.subList(0, count));
            }
            return list;
        } catch (IllegalStateException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (SQLiteException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            NeuronLog.e(TAG, e.getMessage());
            NeuronException exception = new NeuronException(e.getMessage(), 2002);
            NeuronMonitor.getInstance().onInternalException(exception);
        }

        return new ArrayList<>();
    }

    /**
     * Selects rows whose _force_report equals forceReport, with count as the SQL LIMIT, and parses
     * each _data blob back into a NeuronEvent. If parsing fails partway, the rows already read are
     * dropped and a new empty list is returned. Because failures are caught here, the callers' own
     * catch blocks see errors only from opening the database. The builder carries only the table
     * name, so query reuses it for both calls.
     */
    private ArrayList<NeuronEvent> queryNeuronEvents(SQLiteQueryBuilder queryBuilder, SQLiteDatabase db, int count, int forceReport) {
        ArrayList<NeuronEvent> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryBuilder.query(db, null, "_force_report = ?", new String[]{String.valueOf(forceReport)},
                    null, null, null, String.valueOf(count), null);

            if (cursor != null && cursor.moveToFirst()) {
                final int indexData = cursor.getColumnIndex("_data");
                do {
                    byte[] data = cursor.getBlob(indexData);
                    NeuronEvent event = NeuronStorageParser.parseFromByteArray(data);
                    list.add(event);
                } while (cursor.moveToNext());
                return list;
            }
        } catch (IllegalStateException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (SQLiteException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            NeuronLog.e(TAG, e.getMessage());
            NeuronException exception = new NeuronException(e.getMessage(), 2002);
            NeuronMonitor.getInstance().onInternalException(exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return new ArrayList<>();
    }

    /**
     * Parses only the first row whose _sn matches and returns null when none matches or anything
     * fails; the query has no limit, so a duplicate sn is silently ignored.
     */
    public NeuronEvent queryWithSn(long sn) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db;
            try {
                db = mSQLiteHelper.getWritableDatabase();
            }catch (SQLException e){
                db = mSQLiteHelper.getReadableDatabase();
            }
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("neuron_report_data");
            cursor = queryBuilder.query(db, null, "_sn = ?", new String[]{String.valueOf(sn)},
                    null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                byte[] data = cursor.getBlob(cursor.getColumnIndex("_data"));
                NeuronEvent event = NeuronStorageParser.parseFromByteArray(data);
                return event;
            }
        } catch (IllegalStateException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (SQLiteException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            // Here the monitor report comes before the log line, which is the reverse of the other
            // methods, but the effect is the same.
            NeuronException exception = new NeuronException(e.getMessage(), 2002);
            NeuronMonitor.getInstance().onInternalException(exception);
            NeuronLog.e(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Rewrites all three columns of the rows whose _sn matches the event's sn and returns true
     * when at least one row changed. Every exception is only printed and never reported to
     * NeuronMonitor, and an event with no stored row gives false.
     */
    public boolean update(NeuronEvent event) {
        if (event == null) return false;

        try {
            SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("_force_report", event.mPolicy);
            values.put("_sn", event.getSn());
            values.put("_data", NeuronStorageParser.toByteArray(event));
            int raw = db.update("neuron_report_data",
                    values,
                    "_sn = ?",
                    new String[]{String.valueOf(event.getSn())});
            return raw > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Uses the same transaction pattern as insertList: an event whose sn matches no row makes the
     * result false, but updates for the other events still commit, while an exception rolls back
     * the whole batch.
     */
    public boolean updateWithList(List<NeuronEvent> list) {
        if (list == null || list.isEmpty()) return false;

        SQLiteDatabase db = null;
        boolean success = true;
        try {
            db = mSQLiteHelper.getWritableDatabase();
            db.beginTransaction();
            for (NeuronEvent event : list) {
                ContentValues values = new ContentValues();
                values.put("_force_report", event.mPolicy);
                values.put("_sn", event.getSn());
                values.put("_data", NeuronStorageParser.toByteArray(event));
                int raw = db.update("neuron_report_data",
                        values,
                        "_sn = ?",
                        new String[]{String.valueOf(event.getSn())});
                success = success && raw > 0;
            }
            db.setTransactionSuccessful();
            return success;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Deletes by sequence number only, so any stored rows sharing the event's sn are removed
     * together; returns true when at least one row went. Unexpected exceptions are reported with
     * code 2004.
     */
    public boolean delete(NeuronEvent event) {
        if (event == null) return false;

        try {
            SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
            long delete = db.delete("neuron_report_data",
                    "_sn = ?",
                    new String[]{String.valueOf(event.getSn())});
            return delete > 0;
        } catch (IllegalStateException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (SQLiteException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            NeuronException exception = new NeuronException(e.getMessage(), 2004, 1);
            NeuronMonitor.getInstance().onInternalException(exception);
            NeuronLog.e(TAG, e.getMessage());
        }

        return false;
    }

    /**
     * Deletes each event's rows in one transaction. A sn with no row makes the result false
     * without undoing the other deletions, while an exception rolls back all of them.
     */
    public boolean deleteWithList(List<NeuronEvent> list) {
        if (list == null || list.isEmpty()) return false;

        SQLiteDatabase db = null;
        boolean success = true;
        try {
            db = mSQLiteHelper.getWritableDatabase();
            db.beginTransaction();
            for (NeuronEvent event : list) {
                long deleted = db.delete("neuron_report_data",
                        "_sn = ?",
                        new String[]{String.valueOf(event.getSn())});
                success = success && deleted > 0;
            }
            db.setTransactionSuccessful();
            return success;
        } catch (IllegalStateException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (SQLiteException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            NeuronException exception = new NeuronException(e.getMessage(), 2004, list.size());
            NeuronMonitor.getInstance().onInternalException(exception);
            NeuronLog.e(TAG, e.getMessage());
        } finally {
            try {
                if (db != null) db.endTransaction();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Uses replace (INSERT OR REPLACE), which deletes a conflicting row before inserting, so where
     * _key is unique a repeated save overwrites the stored value instead of failing. The single
     * statement still runs inside a transaction so that endTransaction in finally handles commit
     * or rollback.
     */
    public boolean saveSn(long sn) {
        SQLiteDatabase db = null;
        boolean success = false;
        try {
            db = mSQLiteHelper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("_key", COMMON_TABLE_KEY_SN);
            values.put("_value", String.valueOf(sn));
            long insert = db.replace("neuron_common",
                    null, values);
            success = insert > 0;
            db.setTransactionSuccessful();
            return success;
        } catch (IllegalStateException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (SQLiteException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            NeuronLog.e(TAG, e.getMessage());
            NeuronException exception = new NeuronException(e.getMessage(), 2003, 1);
            NeuronMonitor.getInstance().onInternalException(exception);
        } finally {
            if (db != null) {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return success;
    }

    /**
     * Instance form of querySn with its own error handling: a missing row, an open or query
     * failure, or a non-numeric stored value all return 0. The last case is a
     * NumberFormatException, which is reported with code 2002. Callers therefore cannot tell an
     * unset sequence number from a failed read.
     */
    public long retriveSn() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db;
            try {
                db = mSQLiteHelper.getWritableDatabase();
            }catch (SQLException e){
                db = mSQLiteHelper.getReadableDatabase();
            }
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables("neuron_common");
            cursor = queryBuilder.query(db, new String[] { "_value" },
                    "_key = ?",
                    new String[] { COMMON_TABLE_KEY_SN }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                long lastSn = Long.parseLong(
                        cursor.getString(cursor.getColumnIndex("_value")));
                return lastSn;
            }
        } catch (IllegalStateException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (SQLiteException e) {
            NeuronLog.e(TAG, e.getMessage());
        } catch (Exception e) {
            NeuronLog.e(TAG, e.getMessage());
            NeuronException exception = new NeuronException(e.getMessage(), 2002);
            NeuronMonitor.getInstance().onInternalException(exception);
        } finally {
            IOUtilsKt.closeQuietly(cursor);
        }

        return 0L;
    }

}
