/*
 * Provides two process-wide preference stores. One is a SharedPreferencesHelper over the Xpref
 * file "bili_preference", cached in BiliContext under an instance name. The other is a BLKV-backed
 * SharedPreferences cached in a static field and built once under the class lock.
 */
package com.bilibili.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bilibili.lib.blkv.BLKV;
import com.bilibili.xpref.Xpref;

public class BiliGlobalPreferenceHelper extends SharedPreferencesHelper {
    private static final String INSTANCE_NAME = "instance.bili_preference";
    private static final String PREFERENCE_NAME = "bili_preference";

    private BiliGlobalPreferenceHelper(Context context) {
        super(context, Xpref.getSharedPreferences(context, PREFERENCE_NAME));
    }

    public static BiliGlobalPreferenceHelper getInstance(Context context) {
        BiliGlobalPreferenceHelper instance = (BiliGlobalPreferenceHelper) BiliContext.getInstance(INSTANCE_NAME);
        if (instance != null) {
            return instance;
        }
        final BiliGlobalPreferenceHelper inst = new BiliGlobalPreferenceHelper(context);
        // Registration goes through MainThread.runOnMainThread, and the hasInstance check keeps
        // the first helper registered. If several callers build helpers before that happens, each
        // gets its own, and later callers get the registered one.
        MainThread.runOnMainThread(() -> {
            if (!BiliContext.hasInstance(INSTANCE_NAME)) {
                BiliContext.registerInstance(INSTANCE_NAME, inst);
            }
        });
        return inst;
    }


    private static SharedPreferences sBLKVInstance;

    public static synchronized SharedPreferences getBLKVSharedPreference(Context context) {
        if (sBLKVInstance != null) {
            return sBLKVInstance;
        }

        // Built from the application context so the cached store holds no Activity; the remaining
        // arguments go to BLKV as given.
        sBLKVInstance = BLKV.getBLSharedPreferences(context.getApplicationContext(), INSTANCE_NAME, true, 4096);

        return sBLKVInstance;
    }

    public static SharedPreferences getBLKVSharedPreference() {
        synchronized (BiliGlobalPreferenceHelper.class) {
            Application basContext = BiliContext.application();
            if (basContext != null) {
                return getBLKVSharedPreference(basContext);
            }
        }
        // Returns null while BiliContext has no Application yet.
        return null;
    }
}
