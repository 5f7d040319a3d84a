package com.calvalio.base.tsm.bean;

/**
 * 任务对象
 */

public class TaskRecord {
    public long rowId;
    public String category;
    public String payload;

    /**
     * rowId 0 means not yet stored. addTask sets it from insert.
     */
    public TaskRecord(String category, String payload) {
        this(0, category, payload);
    }

    public TaskRecord(long rowId, String category, String payload) {
        this.rowId = rowId;
        this.category = category;
        this.payload = payload;
    }

}
