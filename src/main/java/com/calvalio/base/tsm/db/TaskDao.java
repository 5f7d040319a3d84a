/*
 * Static SQL access to taskTable, where each row holds one task with a state, insert time,
 * category and payload. insert adds rows with state 0, queryIncomplete reads one category's
 * state-0 rows back, deleteTask sets state 1 through markCompleted and then deletes the row, and
 * deleteExpired removes rows by age. Every query goes through DatabaseManager.getInstance(), so
 * DatabaseManager.init must have run. Failures inside the try blocks, including a null manager,
 * are caught and become 0, false or null.
 */
package com.calvalio.base.tsm.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.calvalio.base.tsm.TaskStateLog;
import com.calvalio.base.tsm.bean.TaskRecord;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * taskTable 数据库操作类
 */

public class TaskDao {
    /**
     * 任务过期天数
     */
    public static int expireDays = 30;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 向数据库记录持久数据
     */

    public static long insert(TaskRecord record) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{record}, null, changeQuickRedirect, true, 13256, new Class[]{TaskRecord.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        try {
            ContentValues values = new ContentValues();
            // State 0 is what queryIncomplete selects, so new rows count as pending.
            values.put("taskState", 0);
            // Insert time, which deleteExpired compares against its threshold.
            values.put("timestamp", System.currentTimeMillis());
            values.put("taskCategory", record.category);
            values.put("extra", record.payload);
            TaskStateLog.log("[insert]" + values);
            // Returns the new _id, which TaskStateMachine keeps as rowId for deleteTask.
            return DatabaseManager.getInstance().getWritableDatabase().insert("taskTable", null, values);
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * 更新任务状态
     */
    public static boolean markCompleted(long taskId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(taskId)}, null, changeQuickRedirect, true, 13257, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (taskId <= 0) {
            return false;
        }
        try {
            ContentValues values = new ContentValues(1);
            values.put("taskState", 1);
            TaskStateLog.log("[updateTaskState]" + taskId);
            // True only when a row with that _id was updated.
            return DatabaseManager.getInstance().getWritableDatabase().update("taskTable", values, "_id=?", new String[]{String.valueOf(taskId)}) > 0;
        } catch (Throwable th) {
            return false;
        }
    }


    /**
     * 删除数据库中对应的task
     */
    public static boolean deleteTask(long taskId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(taskId)}, null, changeQuickRedirect, true, 13258, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (taskId <= 0) {
            return false;
        }
        TaskStateLog.log("[deleteTask]" + taskId);
        // Marking first means that if the delete below fails, the row is no longer state 0 and
        // queryIncomplete will not return it again.
        markCompleted(taskId);
        try {
            return DatabaseManager.getInstance().getWritableDatabase().delete("taskTable", "_id=?", new String[]{String.valueOf(taskId)}) > 0;
        } catch (Throwable th) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("error_msg", th.getMessage());
            // Delete failures are sent as a custom tracking event that carries the exception
            // message.
            Track.getInstance().reportCustomEvent(false, "gsc_tm", "tm_delete_task_error", "tm_delete_task_error", "3", hashMap);
            return false;
        }
    }

    /**
     * 从数据库查询没有完成的task
     */

    public static List<TaskRecord> queryIncomplete(String category) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{category}, null, changeQuickRedirect, true, 13259, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().getReadableDatabase().query("taskTable", null, "taskState=? AND taskCategory=?", new String[]{String.valueOf(0), category}, null, null, null);
            // No rows returns null rather than an empty list, so callers must check for null.
            if (cursor != null && cursor.getCount() > 0) {
                TaskStateLog.log("incomplete data: " + cursor.getCount());
                // Column indexes are looked up once and reused for every row.
                int idIndex = cursor.getColumnIndex("_id");
                int categoryIndex = cursor.getColumnIndex("taskCategory");
                int payloadIndex = cursor.getColumnIndex("extra");
                List<TaskRecord> records = new ArrayList<>();
                // The cursor starts before the first row; the do-while is valid because the count
                // is above zero.
                cursor.moveToFirst();
                do {
                    records.add(new TaskRecord(cursor.getLong(idIndex), cursor.getString(categoryIndex), cursor.getString(payloadIndex)));
                } while (cursor.moveToNext());
                if (cursor != null) {
                    cursor.close();
                }
                return records;
            } else if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * 删除已过期的持久数据
     */

    public static void deleteExpired() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13260, new Class[0], Void.TYPE).isSupported) {
            try {
                // Example: expireDays 30 gives 30 × 86,400,000 = 2,592,000,000 ms, above the int
                // range; the 24L literal keeps the product in long arithmetic.
                long timeThreshold = System.currentTimeMillis() - expireDays * 24L * 60L * 60L * 1000L;
                TaskStateLog.log(" expire time: " + timeThreshold);
                // Deletes by age alone, whatever taskState or category a row has.
                long deleted = (long) DatabaseManager.getInstance().getWritableDatabase().delete("taskTable", "timestamp<=?", new String[]{String.valueOf(timeThreshold)});
                TaskStateLog.log("delete expire data: " + deleted);
            } catch (Throwable th) {
            }
        }
    }
}
