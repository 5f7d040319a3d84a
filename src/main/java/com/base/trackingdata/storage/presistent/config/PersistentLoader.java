package com.base.trackingdata.storage.presistent.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.trackingdata.storage.presistent.RemoteSDKConfig;

public class PersistentLoader {
    private static SharedPreferences sp;

    public static synchronized void initLoader(Context context) {
        if (sp == null) sp = context.getApplicationContext().getSharedPreferences("gsc_track_persistent", Context.MODE_PRIVATE);
    }

    public static Object loadPersistent(String key) {
        if (sp == null) throw new IllegalStateException("PersistentLoader.initLoader not called");
        return new RemoteSDKConfig(sp, key);
    }
}
