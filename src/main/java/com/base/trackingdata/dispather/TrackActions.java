package com.base.trackingdata.dispather;

import android.content.Context;

import com.base.track.storage.database.BaseBean;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.GlobeContext;
import com.base.trackingdata.constants.TrackConstants;
import com.base.trackingdata.model.TrackModel;
import com.base.trackingdata.mq.EventMessage;
import com.base.trackingdata.mq.EventMessageQueue;
import com.base.trackingdata.storage.database.DbDataHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Turns formatted events into stored beans and wakes the sender: events marked upfront are sent at
 * once, the rest with the next batch.
 */
public class TrackActions {
    private static final TrackActions INSTANCE = new TrackActions();
    private final AtomicInteger sn = new AtomicInteger();

    public static TrackActions getInstance() {
        return INSTANCE;
    }

    private static boolean levelEnabled(String level) {
        if ("0".equals(level)) return Track.logLevelDispensable;
        if ("1".equals(level)) return Track.logLevelNormal;
        if ("2".equals(level)) return Track.logLevelImportant;
        if ("3".equals(level)) return Track.logLevelFull;
        return true;
    }

    public void acceptInfo(TrackModel model) {
        if (model == null || !Track.isSample || (!levelEnabled(model.logLevel) && !Track.logWhiteList)) return;
        Context context = GlobeContext.getGlobeContext();
        DbDataHelper.getInstance().insert(context, formatBaseBean(model));
        EventMessageQueue.getInstance().put(new EventMessage(model.force ? EventMessage.REPORT : EventMessage.STORED));
    }

    public BaseBean formatBaseBean(TrackModel model) {
        BaseBean bean = new BaseBean();
        bean.setEventId(model.event_id);
        bean.setPageName(model.page_name);
        bean.setModel_name(model.model_name);
        bean.setLogType(model.trackType);
        bean.setLogLevel(model.logLevel);
        bean.setIs_focus(model.force);
        bean.setLogTime(model.logTime);
        bean.setTrackDetail(new JSONObject(model.extension == null ? new HashMap<String, String>() : model.extension).toString());
        Map<String, String> device = model.commonDeviceInfo == null ? new HashMap<String, String>() : new HashMap<>(model.commonDeviceInfo);
        if (Track.reportDeviceInfo && Track.mDelegate != null) {
            try {
                device.put("brand", Track.mDelegate.getBrand());
                device.put("model", Track.mDelegate.getModel());
                device.put("os_ver", Track.mDelegate.getOSVersion());
                device.put("net", Track.mDelegate.getNetworkType());
                device.put("udid", Track.mDelegate.getUdid());
                device.put("buvid", Track.mDelegate.getBuvid());
                device.put("channel_id", Track.mDelegate.getChannelId());
            } catch (Throwable ignored) {
            }
        }
        bean.setDeviceInfo(new JSONObject(device).toString());
        bean.setUser_id(Track.user_id);
        bean.setTrace_id(Track.track_id);
        bean.setServer_id(Track.serverId);
        bean.setGame_id(Track.appId);
        bean.setSdk_ver(Track.sdkVer);
        bean.setApp_id(TrackConstants.APPID);
        bean.setTrackSn(sn.incrementAndGet());
        return bean;
    }
}
