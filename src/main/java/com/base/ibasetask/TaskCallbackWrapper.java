/*
 * Forwards each task result to the wrapped callback, then reports it to
 * TaskLoader.instance.trackProvider under EVENT_ID. It adds the task name as "event", a "code" of
 * 0 or -1, and any failure message to the same params object.
 */
package com.base.ibasetask;

import com.base.ibasetask.callback.TaskCallback;
import com.base.ibasetask.callback.TrackProvider;

import org.json.JSONObject;

/**
 * Wraps a task callback and reports each result to the track provider
 */
public class TaskCallbackWrapper implements TaskCallback {
    public final static String EVENT_ID = "ad_upload_track";

    public final TaskCallback callback;

    public TaskCallbackWrapper(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTaskSuccess(String taskName, JSONObject params) {
        try {
            if (callback != null)
                callback.onTaskSuccess(taskName, params);

            TrackProvider trackProvider = TaskLoader.instance.trackProvider;
            if (trackProvider != null) {
                try {
                    // This changes the params object that the wrapped callback already received;
                    // if the puts fail, for example on null params, the event is still tracked.
                    params.put("event", taskName);
                    params.put("code", 0);
                } catch (Throwable throwable) {
                }
                trackProvider.track(EVENT_ID, params);
            }
        } catch (Throwable throwable) {
            // Any throwable from the callback or the tracker lands here, so the wrapped callback
            // can see both success and failure for one task.
            onTaskFailed(taskName, params, throwable);
        }
    }

    @Override
    public void onTaskFailed(String taskName, JSONObject params, Throwable throwable) {
        if (callback != null)
            callback.onTaskFailed(taskName, params, throwable);

        TrackProvider trackProvider = TaskLoader.instance.trackProvider;
        if (trackProvider != null) {
            try {
                params.put("event", taskName);
                params.put("code", -1);
                // "failed" is added only when the throwable carries a message.
                if (throwable != null && throwable.getMessage() != null)
                    params.put("failed", throwable.getMessage());
            } catch (Throwable throwable1) {
            }
            trackProvider.track(EVENT_ID, params);
        }
    }
}
