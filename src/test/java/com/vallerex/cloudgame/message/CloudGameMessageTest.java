package com.vallerex.cloudgame.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.cloudgame.RemoteData;
import com.calvalio.yyx.base.YyxLoginCallback;
import com.calvalio.yyx.base.YyxLoginManager;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cloud host's login message reaches the login manager through the cloud game message handler. */
@RunWith(RobolectricTestRunner.class)
public class CloudGameMessageTest {
    @After
    public void tearDown() {
        CloudGameMessage.getInstance().appDestroy();
        System.clearProperty("cloudgame.host");
    }

    @Test
    public void hostLoginReachesTheLoginCallback() throws Exception {
        System.setProperty("cloudgame.host", "aly");
        assertEquals(CloudGameMessage.PLATFORM_ALY, CloudGameMessage.getCloudGamePlatform(RuntimeEnvironment.getApplication()));
        final AtomicReference<String> result = new AtomicReference<>();
        YyxLoginManager.getInstance().startLogin(RuntimeEnvironment.getApplication(), new YyxLoginCallback() {
            @Override
            public void onResult(int code, String message, String token, String extra, boolean enablePay) {
                result.set(code + " " + token + " " + extra + " " + enablePay);
            }

            @Override
            public void onError(int code, String message) {
                result.set("error " + code);
            }

            @Override
            public void onReport(String message, Map<String, String> data) {
            }
        });
        byte[] sent = RemoteData.hostReceive(3000);
        assertNotNull(sent);
        assertTrue(new JSONObject(new String(sent, StandardCharsets.UTF_8)).getString("type").startsWith("init"));

        RemoteData.hostSend("{\"type\":\"rsa_key\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8));
        RemoteData.hostSend("{\"type\":\"login\",\"bilibili_gamecenter_yyx_access_key\":\"ak-7\",\"buvid\":\"XY1\",\"bilibili_gamecenter_yyx_enable_pay\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 ak-7 XY1 true", result.get());

        String reply;
        do {
            reply = new String(RemoteData.hostReceive(3000), StandardCharsets.UTF_8);
        } while (reply.contains("init"));
        assertEquals("login", new JSONObject(reply).getString("type"));
    }
}
