package com.obratix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Apple sign-in; the page answers with APPLE_LOGIN_CODE and the "apple_code" it got. */
public class BSGameAppleLoginActivity extends WebActivity {
    public static final int APPLE_LOGIN_CODE = 4001;

    public static void goWebActivity(Activity activity, String clientId, String redirectUrl) {
        activity.startActivityForResult(new Intent(activity, BSGameAppleLoginActivity.class).putExtra("client_id", clientId)
                .putExtra("redirect_url", redirectUrl), APPLE_LOGIN_CODE);
    }

    @Override
    protected String pageUrl() {
        return Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon().appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", getIntent().getStringExtra("client_id"))
                .appendQueryParameter("redirect_uri", getIntent().getStringExtra("redirect_url")).build().toString();
    }
}
