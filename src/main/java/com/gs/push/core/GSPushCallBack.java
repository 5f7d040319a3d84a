package com.gs.push.core;

import android.os.Bundle;

import java.util.Map;

public interface GSPushCallBack {
    void logData(boolean isSuccess, int category, String event, Map<String, String> params);

    /** extras hold task_id, scheme and foreground ("1" when the app was in front). */
    void onNotificationMessageClicked(Bundle extras);
}
