/*
 * A TrackProvider that drops every event but still reports success through any callback it is
 * given.
 */
package com.base.ibasetask;

import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;

import org.json.JSONObject;

/**
 * Track provider that records nothing
 */
public class DefaultTrackProvider implements TrackProvider {

    @Override
    public void track(String event, JSONObject params) {

    }

    @Override
    public void trackWithCallback(String event, JSONObject params, TaskCallback callback) {
        // A null callback is skipped, so callers may pass none.
        if (callback != null)
            callback.onTaskSuccess(event, params);
    }
}
