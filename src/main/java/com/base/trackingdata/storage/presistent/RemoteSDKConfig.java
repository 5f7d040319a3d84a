package com.base.trackingdata.storage.presistent;

import android.content.SharedPreferences;

/**
 * A persisted config text under one key.
 */
public class RemoteSDKConfig {
    private final SharedPreferences sp;
    private final String key;

    public RemoteSDKConfig(SharedPreferences sp, String key) {
        this.sp = sp;
        this.key = key;
    }

    public String get() {
        return sp.getString(key, "");
    }

    public void commit(String value) {
        sp.edit().putString(key, value).apply();
    }
}
