package com.base.baseconnnect;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * What the base SDK offers to the tracking module it connects to.
 */
public interface BaseSDKConnect {
    void initTrack(Application context, String productCode, String buvid, String appName, String userId, String serverId, String channelId, String orderChannelId, String sdkType, String sdkVersion);

    void onConfigSuccess(Context context, String buvid, String appName, String userId, int percent, String enableFileLog, List<StrategyInfo> strategies);

    void getOaid(Context activity, OaidCallback oaidcallback);

    void reportEvent(String EventId, Map<String, String> data);

    void trackLogin(String userId);

    void reportCustomEvent(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, Map<String, String> extraData);

    void reportPageViewEvent(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, Map<String, String> extraData);

    void reportExposureEvent(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, Map<String, String> extraData, long startTime, long endTime);

    void reportClickEvent(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, Map<String, String> extraData);

    void reportSystemEvent(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, Map<String, String> extraData);

    void reportFlutterEvent(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, Map<String, String> extraData);

    void reportPageViewH5Event(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, String traceId, String parentTraceId, Map<String, String> extraData);

    void reportClickH5Event(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, Map<String, String> extraData);

    void reportExposureH5Event(boolean isRealtime, String eventId, String eventLabel, String eventAction, String eventValue, String traceId, String parentId, Map<String, String> extraData, long startTime, long endTime);
}
