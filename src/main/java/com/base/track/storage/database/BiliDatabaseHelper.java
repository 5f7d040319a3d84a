/*
 * Opens or creates trackDatabase.db at schema version 1 through SQLiteOpenHelper, whose onCreate
 * builds the single BaseBean table the first time the file is opened. onUpgrade does nothing, so
 * raising DB_VER would leave an existing table unchanged.
 */
package com.base.track.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BiliDatabaseHelper  extends SQLiteOpenHelper {
    //数据库名
    public static final String DB_NAME = "trackDatabase.db";
    //表名
    public static final String TB_NAME = "BaseBean";
    //数据库版本
    public static final int DB_VER = 1;

    public BiliDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) { // id自增
        // This column order fixes the positional indexes used when rows are read back. SQLite
        // derives affinity from each declared type name: INTAGER contains INT and gets INTEGER
        // affinity, VARCHAR gets TEXT, and LONG gets NUMERIC.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TB_NAME +
                "(" +
                "_logid INTEGER PRIMARY KEY AUTOINCREMENT, " +
               "eventId VARCHAR," +
               "trackDetail VARCHAR, " +
                "pageName VARCHAR, " +
                "logType VARCHAR, " +
                "user_id VARCHAR, " +
                "deviceInfo VARCHAR, " +
                "logLevel VARCHAR, " +
                "trace_id VARCHAR, " +
                "server_id VARCHAR, " +
                "game_id VARCHAR, " +
                "sdk_ver VARCHAR, " +
                "app_id VARCHAR, " +
                "model_name VARCHAR, " +
                "is_focus INTAGER, " +
                "Uploaded INTAGER, " +
                "logTime LONG, " +
                "trackSn INTAGER" +
                ")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }
}
