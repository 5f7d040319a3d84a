/*
 * Serves TaskLoader as configuration source, event tracker and task callback at once. Each
 * configuration getter asks FeatureFlagWrapper on every call, passing its own default. Both track
 * methods flatten the event's JSON parameters into string pairs, add the stored ad info, and hand
 * them to the Track reporter. The callback variant also reports a follow-up ad_upload_track event
 * when an upload fails.
 */
package com.calvalio.adtasks;

import com.base.ibasetask.ConfigProvider;
import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.base.trackingdata.http.StringCallback;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.FeatureFlagWrapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TasksProvider implements ConfigProvider, TrackProvider, TaskCallback {

    @Override public boolean enableLog() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableLog", true);
    }

    @Override public int maxSaveDays() {
        return FeatureFlagWrapper.getInt("rangerTask_maxSaveDays", 30);
    }

    @Override public int delayToUploadSeconds() {
        return FeatureFlagWrapper.getInt("rangerTask_delayToUploadSeconds", 15);
    }

    @Override public boolean isValidAdPackage() {
        return FeatureFlagWrapper.getBoolean("rangerTask_isValidAdPackage", true);
    }

    /**
     * Given the defaults passed here, IMEI, GAID, ICCID and MAC collection default to off, while
     * Android ID, operator info and serial number default to on.
     */
    @Override public boolean enableImei() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableImei", false);
    }

    @Override public boolean enableAndroidId() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableAndroidId", true);
    }

    @Override public boolean enableGaId() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableGaId", false);
    }

    @Override public boolean enableIccId() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableIccId", false);
    }

    @Override public boolean enableMac() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableMac", false);
    }

    @Override public boolean enableOperatorInfo() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableOperatorInfo", true);
    }

    @Override public boolean enableSerialNumber() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableSerialNumber", true);
    }

    @Override public boolean enableAutoTrack() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableAutoTrack", false);
    }

    @Override public boolean enableEncryptAndCompress() {
        return FeatureFlagWrapper.getBoolean("rangerTask_enableEncryptAndCompress", false);
    }

    @Override public void track(String eventKey, JSONObject params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Every value is turned into text with optString, so the number 1 arrives as "1"
                // and nested objects arrive as their JSON text.
                map.put(key, params.optString(key));
            }
        }
        // Put after the copy, so it replaces any ad_info key that came from params.
        map.put("ad_info", UpDataModel.getAd_info());

        Track.getInstance()
                .reportCustomEvent(false, "", eventKey, "", LogLevel.normal.getLevel(), map);
    }

    @Override
    public void trackWithCallback(final String eventKey, final JSONObject params, final TaskCallback callback) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            Iterator<String> iterator = params.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, params.optString(key));
            }
        }
        map.put("ad_info", UpDataModel.getAd_info());

        Track.getInstance()
                .reportCustomEvent("", "", eventKey, map, 3, new StringCallback() {
                    @Override public void onSuccess(String result) {
                        if (callback != null) {
                            // onTaskSuccess receives the server's result text in the first
                            // argument, whereas onTaskFailed below receives the event key there.
                            callback.onTaskSuccess(result, params);
                        }
                    }

                    @Override public void onError(Exception e) {
                        if (callback != null) {
                            callback.onTaskFailed(eventKey, params, e);
                        }

                        if (params != null) {
                            try {
                                // Works on a copy, so the added event and error fields do not
                                // change the params object also passed to onTaskFailed.
                                JSONObject paramsTrack = new JSONObject(params.toString());
                                paramsTrack.put("event", "pay_error");
                                paramsTrack.put("error", e.getMessage());

                                // The follow-up goes through plain track, which takes no callback,
                                // so a failed follow-up cannot trigger another one.
                                TasksProvider.this.track("ad_upload_track", paramsTrack);
                            } catch (JSONException ex) {

                            }
                        }
                    }
                });
    }

    /**
     * Both task callbacks are empty, so results reported to this instance are dropped.
     */
    @Override public void onTaskFailed(String rawData, JSONObject params, Throwable error) {

    }

    @Override public void onTaskSuccess(String rawData, JSONObject params) {

    }
}
