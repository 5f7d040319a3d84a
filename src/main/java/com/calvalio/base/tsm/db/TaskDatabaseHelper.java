/*
 * Creates the SQLite file holding taskTable at schema version 1. onCreate runs when the database
 * is first created; onUpgrade and onDowngrade do nothing, so a version change leaves the schema as
 * it is. Corruption goes to NoopErrorHandler instead of the platform default.
 */
package com.calvalio.base.tsm.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

/**
 * 任务对象的创建数据库
 */

public class TaskDatabaseHelper extends SQLiteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 任务表
     * _id 主键
     * taskState 任务状态
     * timestamp 时间戳：用于判断是否过期
     * taskCategory 任务分类
     * extra 任务数据
     */

    private static final String CREATE_TASK_DB_TABLE = "CREATE TABLE IF NOT EXISTS taskTable(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,taskState INTEGER NOT NULL,timestamp INTEGER NOT NULL,taskCategory TEXT NOT NULL,extra TEXT ) ";

    public TaskDatabaseHelper(Context context) {
        // The custom error handler replaces the default one, which deletes a corrupted database
        // file.
        super(context, "gsc_task_state_machine.db", null, 1, new NoopErrorHandler());
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        if (!PatchProxy.proxy(new Object[]{sqLiteDatabase}, this, changeQuickRedirect, false, 13252, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
            // IF NOT EXISTS keeps this statement from failing when the table is already there.
            sqLiteDatabase.execSQL(CREATE_TASK_DB_TABLE);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
    }

    /**
     * Does nothing on corruption, so the corrupted file is left in place.
     */
    public static class NoopErrorHandler implements DatabaseErrorHandler {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onCorruption(SQLiteDatabase sqLiteDatabase) {
        }
    }
}
