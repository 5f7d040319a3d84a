/*
 * Contract that lets a table create its schema and migrate it between versions.
 */
package com.bilibili.upos.database.table;

import android.database.sqlite.SQLiteDatabase;

public interface DbTable {


    void onCreateTable(SQLiteDatabase db);

    void onUpgradeTable(SQLiteDatabase db, int oldVersion, int newVersion);
}
