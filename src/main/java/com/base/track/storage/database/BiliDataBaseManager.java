/*
 * Keeps a single shared handle to the tracking database, opened for writing when the manager is
 * built, and runs every read and write of the BaseBean log table through it. A row is inserted
 * with its Uploaded flag, later picked up by the query methods while the flag is 0, then marked 1
 * by update, updateList or updateExpired, and finally removed oldest-first by delete(int). Each
 * method catches and discards its own exceptions, so a failure shows up only as an empty list, a
 * count of 0, a null bean or a silent no-op. Rows are read back by column position, so the table
 * layout in BiliDatabaseHelper and getBeanByCursor must stay in step.
 */
package com.base.track.storage.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理类，单例
 */
public class BiliDataBaseManager {

    /**
     * The singleton keeps whichever Context the first getInstance caller passed, for as long as
     * the instance lives.
     */
    public Context context;

    /**
     * volatile is what lets the double-checked lock in getInstance publish a fully constructed
     * manager to other threads.
     */
    public static volatile BiliDataBaseManager INSTANCE;

    public BiliDatabaseHelper helper;
    public SQLiteDatabase database;

    public BiliDataBaseManager(Context context) {
        this.context = context;
        helper = new BiliDatabaseHelper(context);
        // Opening writable here runs the helper's onCreate on first use, so the table exists
        // before any other method touches it.
        database = helper.getWritableDatabase();
    }

    // 获取单例
    public static BiliDataBaseManager getInstance(Context context) {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // racing threads from both constructing it; the Context passed on every later call is
        // ignored.
        if (INSTANCE == null) {
            synchronized (BiliDataBaseManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BiliDataBaseManager(context);
                }
            }
        }
        return INSTANCE;
    }

    public void insert(BaseBean bean) {
        try {
            // The array order must match the column list in the insert statement below. The two
            // booleans are stored as 1 or 0, and _logid is omitted so SQLite assigns it. If the
            // insert throws, the row is dropped without notice.
            Object[] bindArgs = {
                    bean.getEventId(),
                    bean.getTrackDetail(),
                    bean.getPageName(),
                    bean.getLogType(),
                    bean.getUser_id(),
                    bean.getDeviceInfo(),
                    bean.getLogLevel(),
                    bean.getTrace_id(),
                    bean.getServer_id(),
                    bean.getGame_id(),
                    bean.getSdk_ver(),
                    bean.getApp_id(),
                    bean.getModel_name(),
                    bean.isIs_focus() ? 1 : 0,
                    bean.isUploaded() ? 1 : 0,
                    bean.getLogTime(),
                    bean.getTrackSn()};

            //  id自增，其余字段全部参数化
            database.execSQL("insert into BaseBean ( eventId, trackDetail, pageName, logType, user_id,  deviceInfo, logLevel, trace_id, server_id, game_id, sdk_ver, app_id, model_name, is_focus, Uploaded, logTime, trackSn ) values ( ? , ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", bindArgs);
        } catch (Exception e){
        }
    }


    // 查询
    public List<BaseBean> query(int num) { // 查询未上传的num条数据

        SQLiteDatabase database = this.database;
        List<BaseBean> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The limit is bound as a string, and the result is at most num pending rows, newest
            // first. For example, num 20 with 5 pending rows returns those 5.
            cursor = database.rawQuery("select * from BaseBean where Uploaded = 0 order by logTime desc limit ?", new String[]{String.valueOf(num)});
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    BaseBean bean =getBeanByCursor(cursor);
                    result.add(bean);
                }
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor)
                cursor.close();
        }

        return result;
        }

    // 查询
    public List<BaseBean> query(int num ,String logLevel) { // 按照优先级查询未上传的num条数据
        SQLiteDatabase database = this.database;
        List<BaseBean> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Same as the query above, but the logLevel must match exactly, so a level spelled
            // differently from the stored one returns nothing.
            cursor = database.rawQuery("select * from BaseBean where Uploaded = 0 and logLevel = ? order by logTime desc limit ? " ,  new String[]{logLevel , String.valueOf(num)});
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    BaseBean bean =getBeanByCursor(cursor);
                    result.add(bean);
                }
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor)
                cursor.close();
        }

        return result;
    }

    // 查询日志数量。
    public int queryCount(){
        SQLiteDatabase database = this.database;
        int count = 0;
        Cursor cursor = null;
        try {
            // getCount on an unfiltered select, so the count includes rows already marked
            // uploaded.
            cursor = database.rawQuery("select * from BaseBean" , null);
            if (null != cursor) {
               count= cursor.getCount();
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor)
                cursor.close();
        }

        return count;
    }
    // 查询未上传的日志数量。
    public int queryCountUploaded(){

        SQLiteDatabase database = this.database;
        int count = 0;
        Cursor cursor = null;
        try {
            // Only rows still marked 0, meaning those not yet uploaded, are counted here.
            cursor = database.rawQuery("select * from BaseBean where Uploaded = 0 "  , null);
            if (null != cursor) {
                count= cursor.getCount();
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor)
                cursor.close();
        }

        return count;
    }


    /**
     * 删除最老的几条已上传日志数据。
     */
    public void delete(int num){
        // Only rows already marked uploaded are chosen, oldest logTime first, so pending rows are
        // never removed by this path.
        List<BaseBean> deleteBean = queryOldest(num);
                delete(deleteBean);
    }

    private void deletePartData(List<BaseBean> dataList){
        try {
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            // Builds one placeholder per bean, paired with its id; for three beans the SQL becomes
            // "in (?,?,?)" with the three _logid values as strings.
            String[] args = new String[dataList.size()];
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < dataList.size(); i++) {
                args[i] = String.valueOf(dataList.get(i).getLogid());
                builder.append("?,");
            }

            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            String sqlDelete = "delete from BaseBean  where _logid in (" + builder.toString() + ")";
            database.execSQL(sqlDelete, args);
        } catch (Exception e) {
        }
    }

    // 删除多个数据，每批最多50条
    public void delete(List<BaseBean> dataList) {
        try {
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            // Lists under 50 go in one statement; longer ones are cut into slices of 50. For 120
            // beans, count is 2, giving slices 0–50, 50–100 and 100–120. For exactly 100, the i =
            // 2 pass starts at 100 and breaks. Each slice is its own statement and deletePartData
            // swallows its own errors, so a failed slice does not stop the later ones.
            if(dataList.size()<50){
                deletePartData(dataList);
                return;
            }

                int count = dataList.size()/50;
                for(int i=0;i<=count;i++){
                    int  start = (i*50);
                    if( start >= dataList.size()){
                        break;
                    }

                    int  len = 50;
                    if(start+50>dataList.size()){
                        len = dataList.size()-start;
                    }


                    deletePartData(dataList.subList(start,start+len));

                }

        } catch (Exception e) {
        }
    }

    /**
     * Marks only the row whose _logid matches this bean.
     */
    public synchronized void update(BaseBean baseBean){
        // This method and updateExpired lock on the manager; the other methods take no lock.
        if(baseBean == null){
            return;
        }
        try {
            String sql_update = "update BaseBean set Uploaded = ? where _logid= ?";
            database.execSQL(sql_update, new Object[]{1,baseBean.getLogid()});
        } catch (Exception e) {
        }
    }

    /**
         * 将过期的数据标记为已上传。
         * @param expireTime
         */
    public synchronized void updateExpired(long expireTime){

        try {
            // Rows with logTime strictly below expireTime are flagged as uploaded, which hides
            // them from query and makes them eligible for delete(int); expireTime must use the
            // same unit as the stored logTime values.
            String sql_update = "update BaseBean set Uploaded = ? where logTime < ?";

            database.execSQL(sql_update, new Object[]{1, expireTime});
        } catch (Exception e) {
        }
    }

    // 更新多条数据为已上传，每批最多50条
    public void updateList(List<BaseBean> dataList) {
        try {
            if (dataList == null || dataList.isEmpty()) {
                return;
            }
            // Uses the same 50-per-slice split as delete(List), routing each slice to
            // update(List); it returns early on an empty list, so update(List) never receives one
            // from here.
            if(dataList.size()<50){
                update(dataList);
                return;
            }
            int count = dataList.size()/50;
            for(int i=0;i<=count;i++){
                int  start = (i*50);
                if( start >= dataList.size()){
                    break;
                }

                int  len = 50;
                if(start+50>dataList.size()){
                    len = dataList.size()-start;
                }


                update(dataList.subList(start,start+len));

            }
        } catch (Exception e) {
        }
    }

    public void update(List<BaseBean> dataList) {
        if (dataList == null ) {
            return;
        }
        try {
            String[] args = new String[dataList.size()];
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < dataList.size(); i++) {
                // Placeholders and ids are built the same way as in deletePartData, one "?" per
                // bean.
                args[i] = String.valueOf(dataList.get(i).getLogid());
                builder.append("?,");
            }

            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }

            String sqlUpdate = "update BaseBean set Uploaded = 1 where _logid in (" + builder.toString() + ")";
            database.execSQL(sqlUpdate, args);
        } catch (Exception e) {
        }
    }

    // 查询某事件最新插入的一条数据
    public BaseBean queryLatestBean(String eventId) {
        Cursor cursor = null;
        try {

            // Uploaded is not filtered, so the latest row for the event is returned whether or not
            // it was sent; the method returns null when there is no match or on any error.
            cursor = database.rawQuery("select * from BaseBean where eventId = ? order by logTime desc limit 1" , new String[]{eventId});

            if (null != cursor && cursor.moveToNext()) {
                BaseBean bean =getBeanByCursor(cursor);
                return bean;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return null;
    }


    /**
     * Reads by position: index 0 is _logid, and indexes 1–17 follow the CREATE TABLE order, which
     * select * preserves. Inserting a column mid-table would shift every later index. Only a
     * stored 1 decodes to true for is_focus and Uploaded.
     */
    private BaseBean getBeanByCursor(Cursor cursor){
        BaseBean bean = new BaseBean();
        bean.setLogid(cursor.getInt(0));
        bean.setEventId(cursor.getString(1));
        bean.setTrackDetail(cursor.getString(2));
        bean.setPageName(cursor.getString(3));
        bean.setLogType(cursor.getString(4));
        bean.setUser_id(cursor.getString(5));
        bean.setDeviceInfo(cursor.getString(6));
        bean.setLogLevel(cursor.getString(7));
        bean.setTrace_id(cursor.getString(8));
        bean.setServer_id(cursor.getString(9));
        bean.setGame_id(cursor.getString(10));
        bean.setSdk_ver(cursor.getString(11));
        bean.setApp_id(cursor.getString(12));
        bean.setModel_name(cursor.getString(13));
        bean.setIs_focus(cursor.getInt(14) == 1);
        bean.setUploaded(cursor.getInt(15) == 1);
        bean.setLogTime(cursor.getLong(16));
        bean.setTrackSn(cursor.getInt(17));
        return bean;
    }
    // 查询最旧的几条已上传数据
    public List<BaseBean> queryOldest(int num) {
        SQLiteDatabase database = this.database;
        List<BaseBean> oldbean = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Opposite ordering to query: only rows already uploaded, oldest logTime first, up to
            // num of them.
            cursor = database.rawQuery("select * from BaseBean where Uploaded = 1 order by logTime asc limit ?  " , new String[]{String.valueOf(num)});
            if (null != cursor) {
                while (cursor.moveToNext()) {
                    BaseBean bean =getBeanByCursor(cursor);
                    oldbean.add(bean);}

            }
        } catch (Exception e) {
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return oldbean;
    }


}
