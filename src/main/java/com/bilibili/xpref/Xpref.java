package com.bilibili.xpref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference stores by name; the default one is "<package>_preferences".
 */
public class Xpref {
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return getSharedPreferences(context, context.getPackageName() + "_preferences");
    }
}
