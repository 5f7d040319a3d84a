package com.gs.push.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Opened by a push notification: hands its extras to the callback, then brings the app up. */
public class PushClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        extras.putString("foreground", isTaskRoot() ? "0" : "1");
        if (PushService.callBack != null) {
            PushService.callBack.onNotificationMessageClicked(extras);
        }
        if (isTaskRoot()) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        }
        finish();
    }
}
