package com.gs.push.core;

import android.app.Application;

/** What the host hands the push service: its application and the current device and user. */
public interface GSPushParams {
    Application getApplication();

    String getBuvid();

    String getUserId();

    String getUserAccessKey();

    boolean isEnableLog();

    boolean isClearReddot();

    boolean isEnablePush();
}
