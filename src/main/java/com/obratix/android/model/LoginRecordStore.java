package com.obratix.android.model;

import android.content.Context;
import android.content.SharedPreferences;

/** Per uid: whether the licence agreement was shown, and whether it was accepted. */
public class LoginRecordStore {
    private final SharedPreferences preferences;

    public LoginRecordStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("obratix_login_record", Context.MODE_PRIVATE);
    }

    public boolean hasRecord(String uid) {
        return preferences.contains(uid);
    }

    public void saveRecord(String uid, boolean agreed) {
        preferences.edit().putBoolean(uid, agreed).apply();
    }

    public boolean isAgreed(String uid) {
        return preferences.getBoolean(uid, false);
    }

    public boolean isLicenseAccepted(String uid) {
        return isAgreed(uid);
    }

    public boolean contains(String uid) {
        return isAgreed(uid);
    }
}
