/*
 * Persists upload task records in the "video_upload" table through one shared instance obtained
 * from instance(Context), with rows keyed by the "taskid" column. Whole-record insert and update
 * build their values with convertToContentValues. updateStatus, updateStatusAndErrorMsg and
 * updateChunk write only a few columns, so progress or state can be saved without rewriting the
 * record. Reads turn each row back into an UploadTaskInfo with readFromCursor, which covers the
 * same columns that convertToContentValues writes. The read methods swallow exceptions and return
 * null, false or 0 instead of throwing, and they close every cursor they open; the write methods
 * do not catch anything.
 */
package com.bilibili.upos.videoupload.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.util.Log;

import com.bilibili.upos.database.BaseDbDao;
import com.bilibili.upos.videoupload.UploadTaskInfo;
import com.bilibili.upos.videoupload.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadTaskDao extends BaseDbDao<UploadTaskInfo> {
    /**
     * The field is volatile so that a thread passing the unsynchronized null check in instance()
     * sees a fully constructed object.
     */
    private static volatile UploadTaskDao sInstance = null;

    private UploadTaskDao(Context context) {
        super(context);
    }

    /**
     * Uses double-checked locking, so only the first call creates the DAO. Later calls ignore
     * their Context argument and return the same object. The application context is stored, which
     * keeps a short-lived Context such as an Activity from being held by the singleton.
     */
    public static UploadTaskDao instance(Context context) {
        if (sInstance == null) {
            synchronized (UploadTaskDao.class) {
                if (sInstance == null)
                    sInstance = new UploadTaskDao(context.getApplicationContext());
            }
        }
        return sInstance;
    }

    @Override
    public long insert(UploadTaskInfo task) {
        ContentValues values = convertToContentValues(task);
        return openDB().insert("video_upload", null, values);
    }

    @Override
    public boolean delete(UploadTaskInfo task) {
        // A null task is reported as "nothing deleted" rather than throwing.
        if (task == null) {
            return false;
        }
        return delete(task.getId());
    }

    public boolean delete(String taskId) {
        // String concatenation turns a null taskId into the text "null", so a null id matches only
        // a row whose taskid is literally that text. The method returns true only if at least one
        // row was removed.
        return openDB().delete("video_upload", "taskid=?",
                new String[]{"" + taskId}) > 0;
    }

    @Override
    public boolean update(UploadTaskInfo task) {
        // Every column is rewritten from the task, including ones the caller may not have set, so
        // stale or default fields overwrite stored values. It returns false when no row has this
        // id; it never falls back to an insert.
        ContentValues values = convertToContentValues(task);
        return openDB().update("video_upload", values, "taskid=?",
                new String[]{"" + task.getId()}) > 0;
    }

    /**
     * Changes only the status column and leaves every other stored field as it was.
     */
    public boolean updateStatus(String taskId, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        return openDB().update("video_upload", values, "taskid=?",
                new String[]{"" + taskId}) > 0;
    }


    /**
     * Status and error message are written in one update, so a reader never sees the new status
     * without its message.
     */
    public boolean updateStatusAndErrorMsg(String taskId, int status, String error_msg) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("upload_error_msg", error_msg);
        return openDB().update("video_upload", values, "taskid=?",
                new String[]{"" + taskId}) > 0;
    }

    /**
     * The chunk list text and the uploaded byte count go into the same update so the two stay
     * consistent with each other.
     */
    public boolean updateChunk(String taskId, String chunkListStr, long uploadedChunk) {
        ContentValues values = new ContentValues();
        values.put("chunk_list", chunkListStr);
        values.put("uploaded_chunk_bytes", uploadedChunk);
        return openDB().update("video_upload", values, "taskid=?",
                new String[]{"" + taskId}) > 0;
    }

    @Override
    public UploadTaskInfo query(String taskId) {
        UploadTaskInfo task = null;
        Cursor c = null;
        try {
            c = openDB().query("video_upload", null, "taskid=?",
                    new String[]{"" + taskId}, null, null, null);
            // moveToFirst() returns false on an empty result, which leaves task null.
            if (c != null && c.moveToFirst()) {
                task = readFromCursor(c);
            }
        } catch (SQLException e) {
            LogUtils.logError(Log.getStackTraceString(e));
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return task;
    }

    /**
     * Counts matching rows instead of reading them. An SQLException also yields false.
     */
    public boolean exist(String taskId) {
        boolean isExist = false;
        Cursor c = null;
        try {
            c = openDB().query("video_upload", null, "taskid=?",
                    new String[]{"" + taskId}, null, null, null);
            if (c != null && c.getCount() > 0) {
                isExist = true;
            }
        } catch (SQLException e) {
            LogUtils.logError(Log.getStackTraceString(e));
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return isExist;
    }

    /**
     * Returns an empty list when nothing matches, but null when any exception is caught, so
     * callers must check for both. The path is bound as given, without the string conversion the
     * taskid queries use.
     */
    public List<UploadTaskInfo> queryTaskByFilePath(String filePath) {
        List<UploadTaskInfo> tasks = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = openDB().query("video_upload", null, "file_path=?",
                    new String[]{filePath}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // A do-while is used because moveToFirst() has already positioned the cursor on
                // the first row; a plain while over moveToNext() would skip that row.
                do {
                    tasks.add(readFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtils.logError(Log.getStackTraceString(e));
            // Returning from the catch block still runs the finally block, so the cursor is closed
            // on this path too.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tasks;
    }

    /**
     * Follows the same contract as queryTaskByFilePath: an empty list when nothing matches, and
     * null on any exception.
     */
    public List<UploadTaskInfo> queryTaskByProfile(String profile) {
        List<UploadTaskInfo> tasks = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = openDB().query("video_upload", null, "profile=?",
                    new String[]{profile}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    tasks.add(readFromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtils.logError(Log.getStackTraceString(e));
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tasks;
    }

    /**
     * Returns 0 both for an empty table and when counting fails, so 0 does not prove the table is
     * empty.
     */
    public long queryNumEntries() {
        try {
            return DatabaseUtils.queryNumEntries(openDB(), "video_upload");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * getColumnIndex() gives -1 for a column the result set lacks, and each field is set only when
     * its index is 0 or more. For example, if "meta_url" were absent, the index would be -1, the
     * setter would be skipped, and the task would keep its default for that field.
     */
    private UploadTaskInfo readFromCursor(Cursor cursor) throws SQLException {
        UploadTaskInfo task = new UploadTaskInfo();
        int index = cursor.getColumnIndex("taskid");
        if (index >= 0) {
            task.setId(cursor.getString(index));
        }
        index = cursor.getColumnIndex("create_time");
        if (index >= 0) {
            task.setCreateTime(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("mid");
        if (index >= 0) {
            task.setMId(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("file_path");
        if (index >= 0) {
            task.setFilePath(cursor.getString(index));
        }
        index = cursor.getColumnIndex("file_name");
        if (index >= 0) {
            task.setFileName(cursor.getString(index));
        }
        index = cursor.getColumnIndex("file_length");
        if (index >= 0) {
            task.setFileLength(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("status");
        if (index >= 0) {
            task.setStatus(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("current_step");
        if (index >= 0) {
            task.setCurrentStep(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("is_free_trafic");
        if (index >= 0) {
            // Booleans are stored as integers: only 1 reads as true, so a stored 2 or 0 both read
            // as false.
            task.setFreeTrafic(cursor.getInt(index) == 1);
        }
        index = cursor.getColumnIndex("chunk_list");
        if (index >= 0) {
            task.setChunkString(cursor.getString(index));
        }
        index = cursor.getColumnIndex("uploaded_chunk_bytes");
        if (index >= 0) {
            task.setUploadedChunkBytes(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("upload_error");
        if (index >= 0) {
            task.setUploadError(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("upload_error_msg");
        if (index >= 0) {
            task.setUploadErrorMsg(cursor.getString(index));
        }
        index = cursor.getColumnIndex("auth");
        if (index >= 0) {
            task.setAuth(cursor.getString(index));
        }
        index = cursor.getColumnIndex("upos_uri");
        if (index >= 0) {
            task.setUposUri(cursor.getString(index));
        }
        index = cursor.getColumnIndex("biz_id");
        if (index >= 0) {
            task.setBizId(cursor.getString(index));
        }
        index = cursor.getColumnIndex("endpoint_list");
        if (index >= 0) {
            task.setEndpointString(cursor.getString(index));
        }
        index = cursor.getColumnIndex("upload_url_list");
        if (index >= 0) {
            task.setUploadUrlString(cursor.getString(index));
        }
        index = cursor.getColumnIndex("chunk_size");
        if (index >= 0) {
            task.setChunkSize(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("chunk_retry_delay");
        if (index >= 0) {
            task.setChunkRetryDelay(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("chunk_retry_num");
        if (index >= 0) {
            task.setChunkRetryNum(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("chunk_timeout");
        if (index >= 0) {
            task.setChunkTimeout(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("threads");
        if (index >= 0) {
            task.setThreads(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("upload_id");
        if (index >= 0) {
            task.setUploadId(cursor.getString(index));
        }
        index = cursor.getColumnIndex("key");
        if (index >= 0) {
            task.setKey(cursor.getString(index));
        }
        index = cursor.getColumnIndex("bucket");
        if (index >= 0) {
            task.setBucket(cursor.getString(index));
        }
        index = cursor.getColumnIndex("profile");
        if (index >= 0) {
            task.setProfile(cursor.getString(index));
        }
        index = cursor.getColumnIndex("archive_from");
        if (index >= 0) {
            task.setFrom(cursor.getString(index));
        }
        index = cursor.getColumnIndex("meta_profile");
        if (index >= 0) {
            task.setMetaProfile(cursor.getString(index));
        }
        index = cursor.getColumnIndex("meta_url");
        if (index >= 0) {
            task.setMetaUrl(cursor.getString(index));
        }
        return task;
    }

    /**
     * Writes the same columns that readFromCursor reads, so a field added to one method must be
     * added to the other or it will not survive a save and load.
     */
    private ContentValues convertToContentValues(UploadTaskInfo task) {
        ContentValues values = new ContentValues();
        // The id is included, so update() rewrites the key column with the same value it matched
        // on.
        values.put("taskid", task.getId());
        values.put("create_time", task.getCreateTime());
        values.put("mid", task.getMid());
        values.put("file_path", task.getFilePath());
        values.put("file_name", task.getFileName());
        values.put("file_length", task.getFileLength());
        values.put("status", task.getStatus());
        values.put("current_step", task.getCurrentStep());
        // Stored as 1 or 0 to match the == 1 test in readFromCursor.
        values.put("is_free_trafic", task.isFreeTrafic() ? 1 : 0);
        values.put("chunk_list", task.getChunkString());
        values.put("uploaded_chunk_bytes", task.getUploadedChunkBytes());
        values.put("upload_error", task.getUploadError());
        values.put("upload_error_msg", task.getUploadErrorMsg());
        values.put("auth", task.getAuth());
        values.put("upos_uri", task.getUposUri());
        values.put("biz_id", task.getBizId());
        values.put("endpoint_list", task.getEndpointString());
        values.put("upload_url_list", task.getUploadUrlString());
        values.put("chunk_size", task.getChunkSize());
        values.put("chunk_retry_delay", task.getChunkRetryDelay());
        values.put("chunk_retry_num", task.getChunkRetryNum());
        values.put("chunk_timeout", task.getChunkTimeout());
        values.put("threads", task.getThreads());
        values.put("upload_id", task.getUploadId());
        values.put("key", task.getKey());
        values.put("bucket", task.getBucket());
        values.put("profile", task.getProfile());
        values.put("meta_profile", task.getMetaProfile());
        values.put("meta_url", task.getMetaUrl());
        values.put("archive_from", task.getFrom());
        return values;
    }

}
