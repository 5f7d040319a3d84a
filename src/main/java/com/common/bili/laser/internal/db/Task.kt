package com.common.bili.laser.internal.db

/** Table and column names of the laser task table. */
object Task {
    const val TABLE_NAME = "task"
    const val COLUMN_ID = "id"
    const val COLUMN_UUID = "uuid"
    const val COLUMN_MID = "mid"
    const val COLUMN_BUVID = "buvid"
    const val COLUMN_ACCESS_KEY = "access_key"
    const val COLUMN_DATE = "date"
    const val COLUMN_ATTACHES = "attaches"
    const val COLUMN_LASER_TYPE = "laser_type"
    const val COLUMN_FILE_PATH = "file_path"
    const val COLUMN_TASK_SOURCE = "task_source"
    const val COLUMN_TASK_FROM = "task_from"
    const val COLUMN_TASK_TYPE = "task_type"
    const val COLUMN_FLAG = "flag"
    const val COLUMN_PROCESS_NAME = "process_name"
}
