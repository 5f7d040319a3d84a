package com.obratix.android.activity;

import android.app.Activity;
import android.content.Intent;

import com.obratix.android.ObraTixApi;

/** A page the server sends a login to (its dispatch path on the account host). */
public class PreWebActivity extends WebActivity {
    public static void goWebActivity(Activity activity, int requestCode, String path) {
        activity.startActivityForResult(new Intent(activity, PreWebActivity.class).putExtra("url", ObraTixApi.HOST + path), requestCode);
    }
}
