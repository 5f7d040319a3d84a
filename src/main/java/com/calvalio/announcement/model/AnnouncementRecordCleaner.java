package com.calvalio.announcement.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Drops show records older than 30 days, at most once a day.
 */
public class AnnouncementRecordCleaner {
    static final long DAY = 24L * 3600 * 1000, KEEP = 30 * DAY;

    public static boolean needClean(Context context) {
        return System.currentTimeMillis() - AnnouncementStore.getPreferences(context).getLong("last_clean", 0) > DAY;
    }

    public static void clean(Context context) {
        SharedPreferences preferences = AnnouncementStore.getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> e : preferences.getAll().entrySet()) {
            if (e.getKey().startsWith(AnnouncementStore.SHOWN) && e.getValue() instanceof Long && now - (Long) e.getValue() > KEEP) {
                String id = e.getKey().substring(AnnouncementStore.SHOWN.length());
                editor.remove(e.getKey()).remove(AnnouncementStore.NO_MORE + id);
            }
        }
        editor.putLong("last_clean", now).apply();
    }
}
