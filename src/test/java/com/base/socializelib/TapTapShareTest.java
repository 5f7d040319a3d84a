package com.base.socializelib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.ShareParamText;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapTapShareTest {
    @Test
    public void textShareGoesThroughTheTapTapHandler() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo tapTap = new PackageInfo();
        tapTap.packageName = "com.taptap";
        tapTap.applicationInfo = new ApplicationInfo();
        tapTap.applicationInfo.packageName = "com.taptap";
        shadowOf(activity.getPackageManager()).installPackage(tapTap);
        SocializeAPI.init(activity, new SocializeConfig.Builder(activity).taptap("tap-app-1").build());
        SharePanel panel = new SharePanel();
        panel.setPlatform(Collections.singletonList(SocializeMedia.TAPTAP));
        final String[] result = new String[1];

        SocializeAPI.getInstance().share(activity, panel, SharePlatform.TAPTAP, new ShareParamText("title", "played a great match"), new ShareLisener() {
            public void onSuccess(String shareType, int requestCode) {
                result[0] = "ok " + shareType + " " + requestCode;
            }

            public void onFailure(String shareType, int requestCode, String error) {
                result[0] = "fail " + error;
            }

            public void onCancel(String shareType, int requestCode) {
                result[0] = "cancel";
            }
        });

        assertEquals("ok TAPTAP 200", result[0]);
        Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.taptap", sent.getPackage());
        assertEquals("played a great match", sent.getStringExtra("contents"));
        assertEquals("tap-app-1", sent.getStringExtra("app_id"));
    }
}
