package com.base.ibasetask;

import android.app.Activity;
import android.content.Context;

import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;

import org.json.JSONObject;

/**
 * Task provider interface
 */
public interface ITaskProvider {

    /**
     * init before use
     * @param context data provider
     * @param activity UI provider
     * @param channelConfig channel config
     * @param config {@link DefaultConfigProvider}
     * @param trackProvider {@link DefaultTrackProvider}
     * @param callback {@link TaskCallback}
     */
    void init(Context context, Activity activity, JSONObject channelConfig, ConfigProvider config, TrackProvider trackProvider, TaskCallback callback);

    /**
     * Is the advertising package
     * @return boolean
     */
    boolean isValidAdPackage();

    /**
     * Get secondary channel
     * @param context data provider
     * @return channel
     */
    String getSecondaryChannel(Context context);

    /**
     * Append login User unique ID
     * @param uniqueID unique ID
     * @param callback {@link TaskCallback}
     */
    void setUniqueID(String uniqueID, TaskCallback callback);

    /**
     * Report users to register events
     * @param params {@link JSONObject}
     * @param callback {@link TaskCallback}
     */
    void onFirstLoginEvent(JSONObject params, TaskCallback callback);

    /**
     * Report payment
     * @param params {@link JSONObject}
     * @param callback {@link TaskCallback}
     */
    void onPayEvent(JSONObject params, TaskCallback callback);

    /**
     * Custom events
     * @param event The name of the event
     * @param params {@link JSONObject}
     * @param callback {@link TaskCallback}
     */
    void onCustomEvent(String event, JSONObject params, TaskCallback callback);

    /**
     * Report payment
     * @param orderId order id
     * @param callback {@link TaskCallback}
     */
    void onPayEvent(String orderId, TaskCallback callback);
}
