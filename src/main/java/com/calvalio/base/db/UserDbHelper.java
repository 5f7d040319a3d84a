/*
 * Opens the SQLite file users.db at schema version 1 and creates one users table keyed by uid,
 * with every column typed VARCHAR. The upgrade and downgrade handlers are empty, so a version
 * change leaves the existing table as it is. Overriding onDowngrade also replaces
 * SQLiteOpenHelper's default, which throws on a downgrade.
 */
package com.calvalio.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class UserDbHelper extends SQLiteOpenHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UserDbHelper(Context context) {
        super(context, "users.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 12538, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported)
            return;
        // IF NOT EXISTS keeps the statement harmless on an existing table. The info column holds
        // the whole user model as JSON, written by UserDbManager.
        String dbsql = "CREATE TABLE IF NOT EXISTS users(uid VARCHAR PRIMARY KEY, access_key VARCHAR,expires VARCHAR,renewal_expires VARCHAR,h5_paid_download VARCHAR,h5_paid_download_sign VARCHAR,uname VARCHAR,face VARCHAR,s_face VARCHAR,sex VARCHAR,sign VARCHAR,tel_status VARCHAR,answer_status VARCHAR,realname_verified VARCHAR,login_type VARCHAR,last_login VARCHAR,username VARCHAR,login_time VARCHAR,pwd VARCHAR,recode_state VARCHAR,info VARCHAR)";
        db.execSQL(dbsql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
