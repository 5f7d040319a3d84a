/*
 * Defines the video_upload table, which stores one row per upload task, along with column-name
 * constants and the SQL for both fresh installs and migrations. DbOpenHelper calls onCreateTable
 * when the database file is new and onUpgradeTable when the stored version is older. The create
 * statement always builds the latest schema, so a new column must be added both there and as an
 * ALTER step in onUpgradeTable.
 */
package com.bilibili.upos.database.table;

import android.database.sqlite.SQLiteDatabase;

import com.bilibili.upos.database.DbVersionConstant;

public class UploadTable implements DbTable {

    /**
     * 表名
     */
    public static final String TABLE_NAME = "video_upload";


    /**
     * Column names used in the SQL below; changing a string here renames the column for new
     * installs only, while existing databases keep the old name.
     */
    public static final class COLUMN {
        public static final String ID = "_id";
        /**
         * UNIQUE makes a second insert with the same task id fail with a constraint error, though
         * SQLite still permits several NULL task ids.
         */
        public static final String TASK_ID = "taskid";
        public static final String CREATE_TIME = "create_time";  //任务创建时间
        public static final String MID = "mid"; //mid
        public static final String FILE_PATH = "file_path";   //文件地址
        public static final String FILE_NAME = "file_name"; //文件名字
        public static final String FILE_LENGTH = "file_length"; //文件长度

        public static final String STATUS = "status"; //任务状态
        public static final String CURRENT_STEP = "current_step"; //当前任务执行步骤
        public static final String IS_FREE_TRAFIC = "is_free_trafic"; //是否走免流
        public static final String CHUNK_LIST = "chunk_list";
        public static final String UPLOADED_CHUNK_BYTES = "uploaded_chunk_bytes";
        public static final String UPLOAD_ERROR = "upload_error";
        public static final String UPLOAD_ERROR_MSG = "upload_error_msg";


        public static final String AUTH = "auth";
        public static final String UPOS_URI = "upos_uri";
        public static final String BIZ_ID = "biz_id";
        public static final String ENDPOINT_LIST = "endpoint_list";
        public static final String UPLOAD_URL_LIST = "upload_url_list";
        public static final String CHUNK_SIZE = "chunk_size";
        public static final String CHUNK_RETRY_DELAY = "chunk_retry_delay";
        public static final String CHUNK_RETRY_NUM = "chunk_retry_num";
        public static final String CHUNK_TIMEOUT = "chunk_timeout";
        public static final String THREADS = "threads";
        public static final String UPLOAD_ID = "upload_id";
        public static final String KEY = "key";
        public static final String BUCKET = "bucket";
        public static final String PROFILE = "profile"; //视频云预上传参数 profile
        public static final String META_PROFILE = "meta_profile"; // 封面预上传参数 profile
        public static final String META_URL = "meta_url"; //视频云封面上传结果 ,预传封面时
        public static final String FROM = "archive_from";

    }

    @Override
    public void onCreateTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated call do nothing on an existing table. SQLite gives the
        // declared LONG columns numeric affinity, so they hold whole numbers just as INTEGER
        // columns would. This schema already includes upload_error_msg, so a fresh install at
        // version 2 needs no upgrade step.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                UploadTable.COLUMN.ID + " INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                UploadTable.COLUMN.TASK_ID + " TEXT UNIQUE," +
                UploadTable.COLUMN.CREATE_TIME + " LONG," +
                UploadTable.COLUMN.MID + " LONG," +
                UploadTable.COLUMN.FILE_PATH + " TEXT," +
                UploadTable.COLUMN.FILE_NAME + " TEXT," +
                UploadTable.COLUMN.FILE_LENGTH + " LONG," +

                UploadTable.COLUMN.STATUS + " INTEGER," +
                UploadTable.COLUMN.CURRENT_STEP + " INTEGER," +
                UploadTable.COLUMN.IS_FREE_TRAFIC + " INTEGER," +
                UploadTable.COLUMN.CHUNK_LIST + " TEXT," +
                UploadTable.COLUMN.UPLOADED_CHUNK_BYTES + " LONG," +
                UploadTable.COLUMN.UPLOAD_ERROR + " INTEGER," +
                UploadTable.COLUMN.UPLOAD_ERROR_MSG + " TEXT," +

                UploadTable.COLUMN.AUTH + " TEXT," +
                UploadTable.COLUMN.UPOS_URI + " TEXT," +
                UploadTable.COLUMN.BIZ_ID + " TEXT," +
                UploadTable.COLUMN.ENDPOINT_LIST + " TEXT," +
                UploadTable.COLUMN.UPLOAD_URL_LIST + " TEXT," +
                UploadTable.COLUMN.CHUNK_SIZE + " INTEGER," +
                UploadTable.COLUMN.CHUNK_RETRY_DELAY + " INTEGER," +
                UploadTable.COLUMN.CHUNK_RETRY_NUM + " INTEGER," +
                UploadTable.COLUMN.CHUNK_TIMEOUT + " INTEGER," +
                UploadTable.COLUMN.THREADS + " INTEGER," +
                UploadTable.COLUMN.UPLOAD_ID + " TEXT," +
                UploadTable.COLUMN.KEY + " TEXT," +
                UploadTable.COLUMN.BUCKET + " TEXT," +
                UploadTable.COLUMN.PROFILE + " TEXT," +
                UploadTable.COLUMN.META_PROFILE + " TEXT," +
                UploadTable.COLUMN.META_URL + " TEXT," +
                UploadTable.COLUMN.FROM + " TEXT" +
                ");");
    }

    @Override
    public void onUpgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        //数据库升级
        int upgradeVersion = oldVersion;
        // Applies one migration per version step from oldVersion up to newVersion, so a database
        // several versions behind runs every intermediate step in order. For example, with old 1
        // and new 2, case 1 runs once, then upgradeVersion becomes 2 and the loop ends.
        while (upgradeVersion < newVersion) {
            switch (upgradeVersion) {
                // Version 1 lacked upload_error_msg; ALTER adds it, with NULL in existing rows.
                case DbVersionConstant.DB_VERSION_DEFAULT:
                    //从1-》2
                    db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN.UPLOAD_ERROR_MSG + " TEXT");
                    break;
                // Versions with no schema change land here and are simply skipped.
                default:
                    break;
            }
            upgradeVersion++;
        }
    }
}
