package com.obratix.android.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The device ids (buvid) the account requests carry, by user; defaultKey holds the device's own. */
public class BuvidCache {
    public static class Device {
        public final String buvid;

        public Device(String buvid) {
            this.buvid = buvid;
        }

        public String getBuvid() {
            return buvid;
        }
    }

    public static final String defaultKey = "default";
    public static final Map<String, Device> deviceMap = new ConcurrentHashMap<>();
}
