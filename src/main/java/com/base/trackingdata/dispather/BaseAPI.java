package com.base.trackingdata.dispather;

import com.base.trackingdata.http.StringCallback;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.Request;

public interface BaseAPI {
    boolean isAutoTrackEnabled();

    void autoTrack(String eventName, JSONObject params);

    void trackLogin(String userId);

    void trackLogin(String userId, String openId);

    void reportProductEvent(String pageName, String eventId, Map<String, String> paramsMap);

    void reportCustomEvent(String pageName, String modelName, String actionId, Map<String, String> param, StringCallback stringCallback);

    void reportCustomEvent(String pageName, String modelName, String eventId, Map<String, String> paramsMap, int dataTarget, StringCallback stringCallback);

    void reportCustomEvent(boolean isUpfront, String pageName, String eventId, String modelName, String log_level, Map<String, String> paramsMap);

    void reportFlutterCustomEvent(boolean isUpfront, String pageName, String action_id, String class_name, String module_attribute, Map<String, String> params);

    void reportFlutterPvEvent(boolean isUpfront, String pageName, String action_id, String class_name, String module_attribute, Map<String, String> params);

    void reportFlutterClickEvent(boolean isUpfront, String pageName, String action_id, String class_name, String module_attribute, Map<String, String> params);

    void reportFlutterExposureEvent(boolean isUpfront, String pageName, String action_id, String class_name, String module_attribute, Map<String, String> params, long startreport_time, long endreport_time);

    void reportFlutterSystemEvent(boolean isUpfront, String pageName, String action_id, String class_name, String module_attribute, Map<String, String> params);

    void reportEvent(String eventId, Map<String, String> map);

    void reportNetwork(Request request, String reportCode, String body);
}
