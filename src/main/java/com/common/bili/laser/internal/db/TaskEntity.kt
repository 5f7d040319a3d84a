/*
 * Room row for a queued laser task, keyed by a string id, with column names taken from Task
 * constants.
 */
package com.common.bili.laser.internal.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The last four fields have defaults, so callers may omit them. processName stays nullable to
 * match the migrated column, and rows where it is null never match queryAll, since SQL equality
 * with NULL is never true. Dates are stored as strings, so queryAll orders them as text.
 */
@Entity(tableName = Task.TABLE_NAME)
data class TaskEntity(
    @PrimaryKey @ColumnInfo(name = Task.COLUMN_ID) val taskId: String,
    @ColumnInfo(name = Task.COLUMN_UUID) val uuid: String,
    @ColumnInfo(name = Task.COLUMN_MID) val mid: Long,
    @ColumnInfo(name = Task.COLUMN_BUVID) val buvid: String?,
    @ColumnInfo(name = Task.COLUMN_ACCESS_KEY) val accessKey: String?,
    @ColumnInfo(name = Task.COLUMN_DATE) val date: String,
    @ColumnInfo(name = Task.COLUMN_ATTACHES) val attaches: String?,
    @ColumnInfo(name = Task.COLUMN_LASER_TYPE) val laserType: Int,
    @ColumnInfo(name = Task.COLUMN_FILE_PATH) val filePath: String?,
    @ColumnInfo(name = Task.COLUMN_TASK_SOURCE) val taskSource: Int,
    @ColumnInfo(name = Task.COLUMN_TASK_FROM) val taskFrom: String? = null,
    @ColumnInfo(name = Task.COLUMN_TASK_TYPE) val taskType: String? = null,
    @ColumnInfo(name = Task.COLUMN_FLAG) val flag: Int = 0,
    @ColumnInfo(name = Task.COLUMN_PROCESS_NAME) val processName: String? = null
)
