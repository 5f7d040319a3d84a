package com.base.socializelib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.config.SocializeConfig;
import com.base.socializelib.config.SocializeMedia;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.SharePanel;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;

import java.io.File;
import java.nio.file.Files;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Start;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class TapTapShareTest {
    static ShareLisener recorder(final String[] result) {
        return new ShareLisener() {
            public void onSuccess(String shareType, int requestCode) {
                result[0] = "ok " + shareType + " " + requestCode;
            }

            public void onFailure(String shareType, int requestCode, String error) {
                result[0] = "fail " + error;
            }

            public void onCancel(String shareType, int requestCode) {
                result[0] = "cancel";
            }
        };
    }

    static void install(Activity activity, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void textShareGoesThroughTheTapTapHandler() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        install(activity, "com.taptap");
        SocializeAPI.init(activity, new SocializeConfig.Builder(activity).taptap("tap-app-1").build());
        SharePanel panel = new SharePanel();
        panel.setPlatform(Collections.singletonList(SocializeMedia.TAPTAP));
        final String[] result = new String[1];

        SocializeAPI.getInstance().share(activity, panel, SharePlatform.TAPTAP, new ShareParamText("title", "played a great match"), recorder(result));

        assertEquals("ok TAPTAP 200", result[0]);
        Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.taptap", sent.getPackage());
        assertEquals("played a great match", sent.getStringExtra("contents"));
        assertEquals("tap-app-1", sent.getStringExtra("app_id"));
    }

    @Test
    public void netImageIsDownloadedBeforeItIsShared() throws Exception {
        GameServer server = GameServer.start();
        server.route("/share-img/", req -> "image-bytes");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            install(activity, "com.tencent.mm");
            SocializeAPI.init(activity, new SocializeConfig.Builder(activity).taptap("tap-app-1").build());
            SharePanel panel = new SharePanel();
            panel.setPlatform(Collections.singletonList(SocializeMedia.WEIXIN));
            ShareParamImage param = new ShareParamImage("title", 0L, 0, "look", "", "");
            param.setImage(new ShareImage("https://cdn.example/share-img/a.png"));
            final String[] result = new String[1];
            Start.forgetFileProviderFolders();
            SocializeAPI.getInstance().share(activity, panel, SharePlatform.WEIXIN, param, recorder(result));
            for (long end = System.currentTimeMillis() + 20000; result[0] == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("ok WEIXIN 200", result[0]);
            Intent sent = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals("com.tencent.mm", sent.getPackage());
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The app's file provider serves the download folder (share_file_paths.xml) as share_image.
            assertEquals("content://com.calvalio.pub.gsc_file_provider/share_image/" + stream.getLastPathSegment(), String.valueOf(stream));
            File shared = new File(activity.getExternalCacheDir(), "shareImage/" + stream.getLastPathSegment());
            assertEquals("image-bytes", new String(Files.readAllBytes(shared.toPath()), "UTF-8"));
        } finally {
            server.stop();
        }
    }
}
