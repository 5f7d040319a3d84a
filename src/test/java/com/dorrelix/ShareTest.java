package com.dorrelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.handler.dynamic.DynamicHandler;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.ShareImage;
import com.base.socializelib.share.shareparam.ShareParamImage;
import com.base.socializelib.share.shareparam.ShareParamText;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonUtils;
import com.dorrelix.service.IShareService;
import com.dorrelix.service.ShareService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Start;
import standin.server.CoreRoutes;
import standin.server.GameServer;

/** The share dialogs, opened through their routes, send the shot or the video to the video app. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    GameServer server;
    Application app;
    Activity host;

    @Before
    public void setUp() throws Exception {
        server = GameServer.start();
        CoreRoutes.registerApp(server, "1001", "game-key");
        server.<String>table("config").put("share_channel_seq", "bili");
        app = RuntimeEnvironment.getApplication();
        CommonUtils.setApplication(app);
        UpDataModel.app_id = UpDataModel.game_id = "1001";
        UpDataModel.appKey = "game-key";
        Router.init(app);
        host = Robolectric.setupActivity(Activity.class);
        Start.forgetFileProviderFolders();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void installVideoApp(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "tv.danmaku.bili";
        info.activityInfo.name = "tv.danmaku.bili.ShareActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    void open(DialogFragment dialog, String button) {
        dialog.show(host.getFragmentManager(), "share");
        host.getFragmentManager().executePendingTransactions();
        dialog.getView().findViewById(app.getResources().getIdentifier(button, "id", app.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    File shot() throws Exception {
        File shot = new File(app.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return shot;
    }

    @Test
    public void imageDialogSendsTheShotToTheDynamicFeed() throws Exception {
        File shot = shot();
        installVideoApp(new Intent(DynamicHandler.ACTION).setPackage(DynamicHandler.PACKAGE));
        open((DialogFragment) Router.getInstance().build("/share/share_image_dialog").withString("path", shot.getPath()).withString("notice", "来看看").navigation(), "ll_blbl");
        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals(DynamicHandler.ACTION, sent.getAction());
        assertEquals(shot.getAbsolutePath(), sent.getStringArrayExtra("share_images")[0]);
    }

    @Test
    public void videoDialogAnswersOnItsCallbackKey() throws Exception {
        final AtomicReference<Bundle> answer = new AtomicReference<>();
        CallbackManager.getInstance().registerCallback("cb_share_video", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                answer.set(data);
            }
        });
        installVideoApp(new Intent(Intent.ACTION_SEND).setType("video/*").setPackage("tv.danmaku.bili"));
        File video = new File(app.getCacheDir(), "clip.mp4");
        new FileOutputStream(video).close();
        open((DialogFragment) Router.getInstance().build("/share/share_video_dialog").withString("file_path", video.getPath()).withString("notice", "精彩瞬间").navigation(), "ll_blbl");
        assertTrue(answer.get().getBoolean("result"));
        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("tv.danmaku.bili", sent.getPackage());
    }

    /** A picture on the phone goes to WeChat as a content Uri that WeChat may read, not as a file Uri. */
    @Test
    public void aPictureGoesToWeChatAsAReadableContentUri() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ShareParamImage param = new ShareParamImage("截图", 0, 0, "来看看", null, null);
        param.setImage(new ShareImage(shot()));
        ((IShareService) Router.getInstance().build("/share/share").navigation()).share(host, SharePlatform.WEIXIN, param, told);
        assertEquals("success", answer.get());
        Intent sent = shadowOf(host).getNextStartedActivity();
        assertEquals("content", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** What a share's listener was told: "success", "failure <code>" or "cancel". */
    final AtomicReference<String> answer = new AtomicReference<>();
    final ShareLisener told = new ShareLisener() {
        @Override
        public void onSuccess(String shareType, int requestCode) {
            answer.set("success");
        }

        @Override
        public void onFailure(String shareType, int requestCode, String error) {
            answer.set("failure " + requestCode);
        }

        @Override
        public void onCancel(String shareType, int requestCode) {
            answer.set("cancel");
        }
    };

    @Test
    public void shareBeforeInitAnswersAFailure() {
        new ShareService().share(host, SharePlatform.DYNAMIC, new ShareParamText("t", "hi"), told);
        assertEquals("failure 202", answer.get());
    }
}
