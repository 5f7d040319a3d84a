/*
 * Owns the single SQLite helper for the upload database file, which is created lazily on the first
 * getInstance call. SQLiteOpenHelper compares the stored version with DB_VERSION and hands table
 * creation or migration to UploadTable.
 */
package com.bilibili.upos.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bilibili.upos.database.table.UploadTable;
import com.bilibili.upos.videoupload.utils.LogUtils;

public class DbOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "DbOpenHelper";
    private static final String DB_NAME = "BiliUpOS.db";
    /**
     * Marked volatile so the double-checked lock below never publishes a partly built instance to
     * another thread.
     */
    private static volatile DbOpenHelper mDbOpenHelper;

    /**
     * 实例获取
     */
    public static DbOpenHelper getInstance(Context context) {
        if (mDbOpenHelper == null) {
            synchronized (DbOpenHelper.class) {
                if (mDbOpenHelper == null) {
                    mDbOpenHelper = new DbOpenHelper(context);
                    LogUtils.logInfo("Get DB open helper instance version: " + DbVersionConstant.DB_VERSION);
                }
            }
        }
        return mDbOpenHelper;
    }

    /**
     * Creates Database
     */
    private DbOpenHelper(Context context) {
        // Using the application context keeps the singleton from holding on to the caller's
        // activity or service.
        super(context.getApplicationContext(), DB_NAME, null, DbVersionConstant.DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.logInfo("DB on create, version: " + DbVersionConstant.DB_VERSION);
        new UploadTable().onCreateTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.logInfo("DB on upgrade, new version: " + newVersion + ", old version: " + oldVersion);
        // Migration steps live in UploadTable and are keyed by the old version.
        new UploadTable().onUpgradeTable(db, oldVersion, newVersion);
    }

}
