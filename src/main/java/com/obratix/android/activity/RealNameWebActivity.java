package com.obratix.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obratix.android.api.SdkConfig;

/** The real-name page; it answers with "type", "code" and "message". */
public class RealNameWebActivity extends WebActivity {
    public static void goWebActivity(Activity activity, Bundle extras, int requestCode, String type, String uid, String accessKey) {
        Intent intent = new Intent(activity, RealNameWebActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent.putExtra("type", type).putExtra("uid", uid).putExtra("access_key", accessKey), requestCode);
    }

    @Override
    protected String pageUrl() {
        return Uri.parse(SdkConfig.getInstance().getRealNameUrl()).buildUpon().appendQueryParameter("type", getIntent().getStringExtra("type"))
                .appendQueryParameter("uid", getIntent().getStringExtra("uid"))
                .appendQueryParameter("access_key", getIntent().getStringExtra("access_key")).build().toString();
    }
}
