package com.calvalio.announcement.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

/**
 * Local show records of the notices: when each was last shown and whether the player asked not to
 * see it again.
 */
public class AnnouncementStore {
    static final String SHOWN = "shown_", NO_MORE = "no_more_";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("gsc_announcement", Context.MODE_PRIVATE);
    }

    /** Whether the notice may be shown now under its rule; a notice that may is recorded as shown. */
    public static boolean shouldShow(SharedPreferences preferences, String noticeId, int showRule) {
        if (preferences.getBoolean(NO_MORE + noticeId, false)) {
            return false;
        }
        long last = preferences.getLong(SHOWN + noticeId, 0);
        boolean show = showRule == 2 ? !DateUtils.isToday(last) : showRule != 3 || last == 0;
        if (show) {
            preferences.edit().putLong(SHOWN + noticeId, System.currentTimeMillis()).apply();
        }
        return show;
    }

    public static void setNoMoreShow(SharedPreferences preferences, String noticeId, boolean noMore) {
        preferences.edit().putBoolean(NO_MORE + noticeId, noMore).apply();
    }
}
