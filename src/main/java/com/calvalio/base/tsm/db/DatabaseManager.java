/*
 * Holds one process-wide SQLiteOpenHelper for the task database and hands out readable or writable
 * handles. getInstance returns null until init has run, and TaskDao calls it for every operation;
 * TaskStateMachine.init calls init before it posts any database work.
 */
package com.calvalio.base.tsm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.tsm.TaskStateLog;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * 提供公共的获取数据库的入口
 */

public class DatabaseManager {
    public static DatabaseManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public SQLiteOpenHelper openHelper;

    public DatabaseManager(Context context) {
        openHelper = new TaskDatabaseHelper(context);
    }

    /**
     * synchronized so that machines for several categories initializing at once create a single
     * instance; later calls only log.
     */
    public static synchronized void init(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 13253, new Class[]{Context.class}, Void.TYPE).isSupported) {
            if (instance != null) {
                TaskStateLog.log("SqliteDbHelper has inited");
                return;
            }
            TaskStateLog.log("init SqliteDbHelper");
            // The application context is kept, so no shorter-lived context is held by the static
            // instance.
            instance = new DatabaseManager(context.getApplicationContext());
        }
    }

    public SQLiteDatabase getWritableDatabase() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13254, new Class[0], SQLiteDatabase.class);
        if (result.isSupported) {
            return (SQLiteDatabase) result.result;
        }
        // The helper opens the file on first use, creating taskTable through
        // TaskDatabaseHelper.onCreate when the table is missing.
        return this.openHelper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13255, new Class[0], SQLiteDatabase.class);
        if (result.isSupported) {
            return (SQLiteDatabase) result.result;
        }
        return this.openHelper.getReadableDatabase();
    }

    public static DatabaseManager getInstance() {
        return instance;
    }
}
