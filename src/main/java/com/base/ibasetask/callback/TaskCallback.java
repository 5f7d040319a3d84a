package com.base.ibasetask.callback;

import org.json.JSONObject;

public interface TaskCallback {
    void onTaskSuccess(String taskName, JSONObject params);

    void onTaskFailed(String taskName, JSONObject params, Throwable throwable);
}
