package com.base.oaid;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesProvider {
    private final SharedPreferences sp;

    public SharedPreferencesProvider(Context context) {
        sp = context.getSharedPreferences("gsc_oaid", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
