package com.obratix.android.api;

import android.app.Activity;

import com.obratix.android.model.SdkFlags;

/** Decides the login screen's entry when no stored session can log in. */
public class LoginCallback {
    /** True when the game offers phone login only; the choice is reported. */
    public boolean check(Activity activity, LoginReport reporter) {
        if (SdkFlags.phoneLoginOnly && reporter != null) {
            reporter.report(0, "", 0, "phone_login_only");
        }
        return SdkFlags.phoneLoginOnly;
    }
}
