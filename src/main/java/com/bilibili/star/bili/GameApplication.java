package com.bilibili.star.bili;

import android.app.Application;

import com.calvalio.pub.GSCPubCommon;

/**
 * The game's Application: attaches the SDK to the process before any screen opens.
 */
public class GameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GSCPubCommon.applicationAttach(this);
    }
}
