/*
 * Wraps one SQLiteDatabase, taken from DatabaseRegistry under the helper's database name, with
 * insert, query, update and delete methods that report failure by a flag or an empty list instead
 * of throwing. Each of these locks both this wrapper and the SQLiteDatabase object, so wrappers
 * that hold the same database object also exclude one another. Query rows come back as
 * ContentValues whose values are all strings.
 */
package com.calvalio.progurad;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SqlDatabase {
    /**
     * Static hook handed to PatchProxy; when a call is reported as supported, the proxy's result
     * is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final SQLiteDatabase database;

    public SqlDatabase(SQLiteOpenHelper helper) {
        // The writable database is registered first and then read back by name, so the field holds
        // whatever the registry returns for that name.
        DatabaseRegistry.register(helper.getDatabaseName(), helper.getWritableDatabase());
        this.database = DatabaseRegistry.get(helper.getDatabaseName());
    }

    public synchronized static SqlDatabase getInstance(SQLiteOpenHelper helper) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{helper}, null, changeQuickRedirect, true, 1997, new Class[]{SQLiteOpenHelper.class}, SqlDatabase.class);
        if (proxy.isSupported) {
            return (SqlDatabase) proxy.result;
        }
        // Builds a new wrapper on every call; nothing is cached here, so each call registers and
        // looks up the database again.
        return new SqlDatabase(helper);
    }

    public synchronized boolean insert(String table, String nullColumnHack, ContentValues values) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{table, nullColumnHack, values}, this, changeQuickRedirect, false, 2001, new Class[]{String.class, String.class, ContentValues.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        synchronized (database) {
            long id;
            try {
                // replace inserts the row or overwrites one that clashes on a unique key and
                // returns the row ID, or -1 on error; both -1 and an exception give false.
                id = database.replace(table, nullColumnHack, values);
            } catch (Exception e) {
                return false;
            }
            return id > -1;
        }
    }

    public synchronized List<ContentValues> query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(distinct ? (byte) 1 : (byte) 0), table, columns, selection, selectionArgs, groupBy, having, orderBy, limit}, this,
                changeQuickRedirect, false, 2005,
                new Class[]{boolean.class, String.class, String[].class, String.class, String[].class, String.class, String.class, String.class, String.class},
                List.class);
        if (proxy.isSupported) {
            return (List<ContentValues>) proxy.result;
        }
        synchronized (database) {
            List<ContentValues> values = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Any exception ends reading silently, so the caller gets the rows read so far, or
                // an empty list, never null; the cursor is closed in finally either way.
                cursor = database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        ContentValues value = rowToValues(cursor);
                        values.add(value);
                    }
                }
            } catch (Exception ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return values;
        }

    }

    /**
     * Copies the cursor's current row into ContentValues keyed by column name, reading every
     * column with getString: a row with id 5 and name "a" becomes id="5", name="a", and a repeated
     * column name keeps the last value.
     */
    public final ContentValues rowToValues(Cursor cursor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 2006, new Class[]{Cursor.class}, ContentValues.class);
        if (proxy.isSupported) {
            return (ContentValues) proxy.result;
        }
        ContentValues values = new ContentValues();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            values.put(cursor.getColumnName(i), cursor.getString(i));
        }
        return values;
    }

    public synchronized boolean update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{table, values, whereClause, whereArgs}, this, changeQuickRedirect, false, 2009,
                new Class[]{String.class, ContentValues.class, String.class, String[].class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        synchronized (database) {
            int count;
            try {
                // update returns the number of changed rows, which is never below zero, so the
                // method returns true even when no row matches; only an exception gives false.
                count = database.update(table, values, whereClause, whereArgs);
            } catch (Exception e) {
                return false;
            }
            return count > -1;
        }
    }

    public synchronized boolean delete(String table, String whereClause, String[] whereArgs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{table, whereClause, whereArgs}, this, changeQuickRedirect, false, 2010,
                new Class[]{String.class, String.class, String[].class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        synchronized (database) {
            int count;
            try {
                // As with update, deleting zero rows still returns true.
                count = database.delete(table, whereClause, whereArgs);
            } catch (Exception e) {
                return false;
            }
            return count > -1;
        }
    }

}
