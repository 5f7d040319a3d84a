package com.base.trackingdata.storage.database;

import android.content.Context;

import com.base.track.storage.database.BaseBean;
import com.base.track.storage.database.BiliDataBaseManager;

import java.util.List;

/**
 * The tracker's access to the event table kept by BiliDataBaseManager.
 */
public class DbDataHelper {
    private static final DbDataHelper INSTANCE = new DbDataHelper();

    public static DbDataHelper getInstance() {
        return INSTANCE;
    }

    private BiliDataBaseManager db(Context context) {
        return BiliDataBaseManager.getInstance(context.getApplicationContext());
    }

    public void insert(Context context, BaseBean bean) {
        db(context).insert(bean);
    }

    public List<BaseBean> queryUnsent(Context context, int num) {
        return db(context).query(num);
    }

    public int queryUnsentCount(Context context) {
        return db(context).queryCountUploaded();
    }

    public void markUploaded(Context context, List<BaseBean> beans) {
        db(context).updateList(beans);
    }

    /**
     * Marks rows older than the stale limit as sent and trims sent rows above the local maximum.
     */
    public void trim(Context context, long staleBefore, int maxCount) {
        BiliDataBaseManager db = db(context);
        db.updateExpired(staleBefore);
        int over = db.queryCount() - maxCount;
        if (over > 0) db.delete(over);
    }

    public BaseBean queryLatestBean(Context context, String name) {
        return db(context).queryLatestBean(name);
    }
}
