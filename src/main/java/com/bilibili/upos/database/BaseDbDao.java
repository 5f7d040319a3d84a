/*
 * Abstract base for data-access classes: every instance shares the one DbOpenHelper, and
 * subclasses implement insert, update, delete and query-by-task-id on their own row type.
 */
package com.bilibili.upos.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 定义抽象类,所有的数据操作类都继承该抽象类
 */
public abstract class BaseDbDao<T> {
    public static final String TAG = "BaseDbDao";

    private final SQLiteOpenHelper mOpenHelper;

    protected BaseDbDao(Context context) {
        mOpenHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * 打开数据库，返回数据库对象
     */
    public SQLiteDatabase openDB() {
        // The first call after install or a version change runs DbOpenHelper.onCreate or onUpgrade
        // before returning the database.
        return mOpenHelper.getWritableDatabase();
    }

    /**
     * 插入一条数据
     */
    public abstract long insert(T tcid);

    /**
     * 更新一条数据
     */
    public abstract boolean update(T tcid);

    /**
     * 删除一条数据
     */
    public abstract boolean delete(T tcid);

    /**
     * 根据taskId来查询任务
     *
     * @param taskId 任务id
     */
    public abstract T query(final String taskId);
}
