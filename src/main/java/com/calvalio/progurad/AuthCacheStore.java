/*
 * Static helpers that keep auth-related longs and strings in one private SharedPreferences file.
 * Every method catches and logs its own exceptions, so callers never see a failure: reads fall
 * back to 0 or the empty string, and writes are committed synchronously with commit().
 */
package com.calvalio.progurad;

import com.base.commonlib.logger.Logger;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 鉴权缓存存储。
 */
public final class AuthCacheStore {
    /**
     * All values share this one preferences file, opened in private mode.
     */
    private static final String FILENAME = "cuAuthCacheName";

    /**
     * Never returns null: a missing key, or a key stored as another type (which makes getLong
     * throw), yields 0.
     */
    public static Long getLong(Context context, String key) {
        long r = 0;
        try {
            SharedPreferences prefs = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
            r = prefs.getLong(key, 0);
            return r;
        }
        catch (Exception e)
        {
            Logger.e("AuthCacheStore", e.getMessage());
        }
        return r;
    }

    /**
     * A missing key or a failed read yields the empty string, so an absent value looks the same as
     * a stored empty one.
     */
    public static String getString(Context context, String key) {

        String r = "";
        try {
            SharedPreferences prefs = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
            r = prefs.getString(key, "");
            return r;
        }
        catch (Exception e)
        {
           Logger.e("AuthCacheStore", e.getMessage());
        }
        return r;
    }

    public static void putLong(Context context, String key, Long value) {

        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit();
            editor.putLong(key, value);
            editor.commit();
        }
        catch (Exception e)
        {
            Logger.e("AuthCacheStore", e.getMessage());
        }

    }

    /**
     * Returns the result of commit(), so false means the write was not persisted or threw.
     */
    public static boolean putString(Context context, String key, String value) {

        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            return editor.commit();
        }
        catch (Exception e)
        {
            Logger.e("AuthCacheStore", e.getMessage());
        }
        return false;
    }
}
