package com.calvalio.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.SignedHttp;
import standin.server.CoreRoutes;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CoreSignedRequestTest {
    GameServer server;

    @Before
    public void setUp() {
        server = GameServer.start();
        CoreRoutes.registerApp(server, "1001", "game-key");
        CommonUtils.setApplication(RuntimeEnvironment.getApplication());
        UpDataModel.app_id = "1001";
        SignedHttp.install(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String post(String path) throws InterruptedException {
        final AtomicReference<String> answer = new AtomicReference<>();
        Map<String, Object> params = new HashMap<>();
        params.put("version", "3");
        CommonInterface.requestPost(params, GSCBaseConfig.getInstance().getHost(), path, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                answer.set(body);
            }

            @Override
            public void onError(Request request, HttpException e) {
                answer.set("error " + e.getErrorCode());
            }
        });
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return answer.get();
    }

    @Test
    public void signedConfigRequestIsAcceptedAndParsed() throws Exception {
        UpDataModel.appKey = "game-key";
        ConfigResModel model = new Gson().fromJson(post(CommonInterface.CONFIG), ConfigResModel.class);
        assertEquals("0", model.code);
        GSCBaseConfig.getInstance().setConfig(model);
        assertEquals(CoreRoutes.HOST, GSCBaseConfig.getInstance().getApiUrls().getFirst());
        assertEquals(true, Math.abs(GSCBaseConfig.getInstance().getTimestamp() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void requestSignedWithAnotherKeyIsRefused() throws Exception {
        UpDataModel.appKey = "not-the-game-key";
        ConfigResModel model = new Gson().fromJson(post(CommonInterface.CONFIG), ConfigResModel.class);
        assertEquals("-3", model.code);
    }
}
