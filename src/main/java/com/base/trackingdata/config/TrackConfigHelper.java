/*
 * Converts tracking configuration between TrackConfig objects and a JSON string kept in
 * RemoteSDKConfig, falling back to built-in defaults. toJsonConfig and updateLocalConfig use the
 * same ten camelCase keys, so a config written by one reads back unchanged through the other.
 * getLocalConfig prefers the config already held by Track and only parses the stored string when
 * Track has none.
 */
package com.base.trackingdata.config;

import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.TrackConstants;
import com.base.trackingdata.storage.presistent.RemoteSDKConfig;

import org.json.JSONObject;

public class TrackConfigHelper {

    /**
     * A null config becomes a fresh defaultConfig(); anything else is returned as the same
     * instance.
     */
    public static TrackConfig getRemoteTrackConfig(TrackConfig config) {
        if (config == null) {
            return defaultConfig();
        } else {
            return config;
        }
    }

    /**
     * toJsonConfig already turns bad JSON into defaults, so this catch only sees failures from
     * sdkConfig itself, such as a null sdkConfig. It then returns Track.getTrackConfig() again.
     */
    public static TrackConfig getLocalConfig(RemoteSDKConfig sdkConfig) {
        try{
            if(Track.getTrackConfig()==null){
                return toJsonConfig(sdkConfig.get());
            }else{
                return Track.getTrackConfig();
            }
        }catch (Exception e){
            return Track.getTrackConfig();
        }
    }

    public static TrackConfig toJsonConfig(String config) {
        try {
            // Null or empty input returns defaults. Keys absent from the JSON come back from
            // optString as empty strings rather than defaults, so a partial stored object yields
            // partly empty settings.
            if (!TextUtils.isEmpty(config)) {
                JSONObject jsonObject = new JSONObject(config);
                TrackConfig trackConfig = new TrackConfig();
                trackConfig.setBatch_count(jsonObject.optString("batchCount"));
                trackConfig.setCache_threshold(jsonObject.optString("cacheThreshold"));
                trackConfig.setInterval(jsonObject.optString("interval"));
                trackConfig.setLocal_factor(jsonObject.optString("localFactor"));
                trackConfig.setLog_enable(jsonObject.optString("logEnable"));
                trackConfig.setLog_stale(jsonObject.optString("logStale"));
                trackConfig.setLocal_max_count(jsonObject.optString("localMaxCount"));
                trackConfig.setWifi_only(jsonObject.optString("wifiOnly"));
                trackConfig.setLog_level(jsonObject.optString("logLevel"));
                trackConfig.setMaxinterval(jsonObject.optString("maxinterval"));
                return trackConfig;
            } else {
                return defaultConfig();
            }
        } catch (Exception e) {
            return defaultConfig();
        }
    }

    public static void updateLocalConfig(TrackConfig trackConfig, RemoteSDKConfig sdkConfig) {
        if (sdkConfig == null) {
            return;
        }
        // A null trackConfig leaves the stored value untouched. Any exception from building the
        // JSON or from commit is dropped, so the caller gets no signal that nothing was saved.
        if (trackConfig != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("logEnable", trackConfig.getLog_enable());
                jsonObject.put("wifiOnly", trackConfig.getWifi_only());
                jsonObject.put("interval", trackConfig.getInterval());
                jsonObject.put("maxinterval", trackConfig.getMaxinterval());
                jsonObject.put("batchCount", trackConfig.getBatch_count());
                jsonObject.put("logStale", trackConfig.getLog_stale());
                jsonObject.put("logLevel", trackConfig.getLog_level());
                jsonObject.put("cacheThreshold", trackConfig.getCache_threshold());
                jsonObject.put("localFactor", trackConfig.getLocal_factor());
                jsonObject.put("localMaxCount", trackConfig.getLocal_max_count());
                sdkConfig.commit(jsonObject.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets the same values the TrackConfig field initializers already use; keep both in step when
     * adding a setting.
     */
    public static TrackConfig defaultConfig() {
        TrackConfig trackConfig = new TrackConfig();
        trackConfig.setBatch_count(TrackConstants.BACHCOUNT);
        trackConfig.setCache_threshold(TrackConstants.CACHTHRESHOLD);
        trackConfig.setInterval(TrackConstants.INTERVAL);
        trackConfig.setLocal_factor(TrackConstants.LOCALFACTOR);
        trackConfig.setLog_enable(TrackConstants.LOGENABLE);
        trackConfig.setLog_stale(TrackConstants.LOGSTALE);
        trackConfig.setLog_level(TrackConstants.LOGLEVEL);
        trackConfig.setMaxinterval(TrackConstants.MAXNTERVAL);
        trackConfig.setWifi_only(TrackConstants.WIFIONLY);
        trackConfig.setLocal_max_count(TrackConstants.LOGCOUNT);
        return trackConfig;
    }
}
