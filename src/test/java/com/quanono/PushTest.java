package com.quanono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.base.commonlib.device.DeviceUtil;
import com.calvalio.base.model.UpDataModel;
import com.gs.push.core.PushClickActivity;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.GameServer;

/** Push started from the SDK's helper: a message the server queues for the device is shown and its click comes back. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    GameServer server;

    @Before
    public void setUp() {
        server = GameServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void queuedMessageIsShownAndItsClickReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceUtil.getInstance().init(app);
        DeviceUtil.getInstance().setAgreePrivacyPolicy();
        final AtomicReference<Bundle> clicked = new AtomicReference<>();
        GSCPushHelper.initPush(app);
        GSCPushHelper.startPush(new PushCallBack() {
            @Override
            public void onNotificationMessageClicked(Bundle extras) {
                clicked.set(extras);
            }
        });
        for (int i = 0; i < 100 && server.table("push_devices").isEmpty(); i++) Thread.sleep(50);

        FormBody form = new FormBody.Builder().add("buvid", UpDataModel.curBuvid()).add("title", "活动开启").add("content", "登录领取奖励").add("scheme", "game://event").build();
        String taskId;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/x/push/send").post(form).build()).execute()) {
            JSONObject data = new JSONObject(r.body().string()).getJSONObject("data");
            assertEquals(1, data.getInt("devices"));
            taskId = data.getString("task_id");
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            GSCPushHelper.reportForeground();
            Thread.sleep(50);
        }
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("活动开启", n.extras.getString(Notification.EXTRA_TITLE));

        Robolectric.buildActivity(PushClickActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(clicked.get());
        assertEquals(taskId, clicked.get().getString("task_id"));
        assertEquals("game://event", clicked.get().getString("scheme"));
    }
}
