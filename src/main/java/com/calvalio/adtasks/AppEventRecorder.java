/*
 * Remembers in private shared preferences which event keys have been recorded for which user. Each
 * flag is stored under the event key, an underscore, and the value MD5.hash gives for the uid.
 * Those hashes are cached in memory per raw uid, in a synchronized map.
 */
package com.calvalio.adtasks;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.router.utils.TextUtils;
import com.calvalio.base.utils.MD5;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppEventRecorder {

    public final SharedPreferences prefs;
    public Map<String, String> hashCache;

    public AppEventRecorder(Context context) {
        hashCache = Collections.synchronizedMap(new HashMap<>());
        this.prefs = context.getSharedPreferences("_app_ad_events", Context.MODE_PRIVATE);
    }

    public boolean isRecorded(String key, String uid) {
        return prefs.getBoolean(key + "_" + hashUid(uid), false);
    }

    public void markRecorded(String key, String uid) {
        prefs.edit().putBoolean(key + "_" + hashUid(uid), true).apply();
    }

    public final String hashUid(String rawUid) {
        String rs = hashCache.get(rawUid);
        // A cache miss, or a cached empty value, both lead to computing the hash again.
        if (TextUtils.isEmpty(rs)) {
            rs = MD5.hash(rawUid);
            hashCache.put(rawUid, rs);
        }

        return rs;
    }
}
