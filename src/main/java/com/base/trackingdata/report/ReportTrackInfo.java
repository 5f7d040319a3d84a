package com.base.trackingdata.report;

import android.content.Context;
import android.text.TextUtils;

import com.base.commonlib.buvid.DigestUtils;
import com.base.track.storage.database.BaseBean;
import com.base.trackingdata.Track;
import com.base.trackingdata.api.TrackApi;
import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.constants.TrackConstants;
import com.base.trackingdata.http.StringCallback;
import com.base.trackingdata.mq.EventMessage;
import com.base.trackingdata.mq.EventMessageQueue;
import com.base.trackingdata.storage.database.DbDataHelper;
import com.base.trackingdata.utils.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends events to Track.reportUrl as one JSON body: {"app_id","topic","data_target","logs":[...]},
 * signed with the MD5 of the body followed by the app id.
 */
public class ReportTrackInfo {
    private static ReportTrackInfo instance;
    private final Context context;
    private final AtomicBoolean sending = new AtomicBoolean();

    private ReportTrackInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ReportTrackInfo getInstance(Context context) {
        if (instance == null) instance = new ReportTrackInfo(context);
        return instance;
    }

    public void reportQuickInfo(BaseBean bean) {
        reportQuickInfo(bean, 0, null);
    }

    public void reportQuickInfo(BaseBean bean, int dataTarget, StringCallback callback) {
        send(Collections.singletonList(bean), dataTarget, 0, callback);
    }

    /**
     * Sends the oldest-stored unsent batch when sending is switched on, then the next one.
     */
    public void reportStored() {
        if (!Track.isOpenRemote || TextUtils.isEmpty(Track.reportUrl)) return;
        TrackConfig config = Track.getTrackConfig();
        if (config != null && "true".equals(config.getWifi_only()) && !"wifi".equals(NetworkUtils.getNetworkType(context))) return;
        if (!sending.compareAndSet(false, true)) return;
        try {
            DbDataHelper db = DbDataHelper.getInstance();
            if (config != null) {
                db.trim(context, System.currentTimeMillis() - num(config.getLog_stale(), 10000) * 60_000L, num(config.getLocal_max_count(), 300000));
            }
            final List<BaseBean> beans = db.queryUnsent(context, config == null ? 40 : num(config.getBatch_count(), 40));
            if (beans.isEmpty()) {
                sending.set(false);
                return;
            }
            send(beans, 0, 2, new StringCallback() {
                @Override
                public void onSuccess(String response) {
                    DbDataHelper.getInstance().markUploaded(context, beans);
                    sending.set(false);
                    if (DbDataHelper.getInstance().queryUnsentCount(context) > 0) {
                        EventMessageQueue.getInstance().put(new EventMessage(EventMessage.REPORT));
                    }
                }

                @Override
                public void onError(Exception e) {
                    sending.set(false);
                }
            });
        } catch (RuntimeException e) {
            sending.set(false);
            throw e;
        }
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private void send(List<BaseBean> beans, int dataTarget, int retry, StringCallback callback) {
        try {
            JSONArray logs = new JSONArray();
            for (BaseBean b : beans) {
                logs.put(new JSONObject().put("event_id", b.eventId).put("page_name", b.pageName).put("model_name", b.model_name)
                        .put("log_type", b.logType).put("log_level", b.logLevel).put("user_id", b.user_id).put("trace_id", b.trace_id)
                        .put("server_id", b.server_id).put("game_id", b.game_id).put("sdk_ver", b.sdk_ver).put("app_id", b.app_id)
                        .put("is_focus", b.is_focus).put("log_time", b.logTime).put("track_sn", b.trackSn)
                        .put("track_detail", b.trackDetail).put("device_info", b.deviceInfo));
            }
            String body = new JSONObject().put("app_id", TrackConstants.APPID).put("topic", TrackConstants.TOPICID)
                    .put("data_target", dataTarget).put("logs", logs).toString();
            if (Track.mPrintCallback != null) Track.mPrintCallback.onPrint(body);
            TrackApi.reportInfo(Track.reportUrl, TrackConstants.APPID, TrackConstants.TOPICID,
                    DigestUtils.md5(body + TrackConstants.APPID), body, retry, callback);
        } catch (Exception e) {
            if (callback != null) callback.onError(e);
        }
    }
}
