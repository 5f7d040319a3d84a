package com.base.ibasetask.callback;

import org.json.JSONObject;

/**
 * Where task results are tracked.
 */
public interface TrackProvider {
    void track(String event, JSONObject params);

    void trackWithCallback(String event, JSONObject params, TaskCallback callback);
}
