/*
 * Room migrations for the task table: version 1 to 2 adds a file_path column and version 2 to 3
 * adds process_name. Both are nullable text, so existing rows keep their data and get null in the
 * new columns.
 */
package com.common.bili.laser.internal.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

const val VERSION_1 = 1
const val VERSION_2 = 2
const val VERSION_3 = 3

internal val MIGRATION_1_2 = object : Migration(VERSION_1, VERSION_2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `task` ADD COLUMN file_path TEXT")
    }
}

internal val MIGRATION_2_3 = object : Migration(VERSION_2, VERSION_3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `task` ADD COLUMN process_name TEXT")
    }
}
