package com.obratix.android.buvid;

import android.content.Context;

/** Marks the game side leaves for the account screens. */
public class BuvidPrefs {
    public static void remove(Context context, String key) {
        context.getSharedPreferences("obratix_buvid", Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
