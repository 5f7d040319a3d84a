package com.calvalio.base;

public class SdkManager {
    public static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /** Server time in ms. */
    public long getTimestamp() {
        return GSCBaseConfig.getInstance().getTimestamp();
    }
}
