package com.base.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.pub.modules.GscNetworkModule;
import com.calvalio.pub.modules.SecurityModule;
import com.calvalio.pub.modules.ToastBridgeModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.SignedHttp;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class BridgeDispatchTest {
    @Test
    public void namedCallReachesItsModuleMethod() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtils.init(app).setAllowQueue(false).apply();
        NativeBridgeManager.registerNativeModule(new ToastBridgeModule());

        IBridgeHandler module = (IBridgeHandler) NativeBridgeManager.getNativeModule(ToastBridgeModule.NAME);
        final String[] answer = new String[1];
        module.invokeMethod(app, "showToast", "bridge says hi", new IBridgeHandler.BridgeCallback() {
            @Override
            public void onResult(String result) {
                answer[0] = result;
            }
        });

        assertEquals("bridge says hi", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new JSONObject(answer[0]).getInt("code"));

        module.invokeMethod(app, "noSuchMethod", "", new IBridgeHandler.BridgeCallback() {
            @Override
            public void onResult(String result) {
                answer[0] = result;
            }
        });
        assertEquals(1, new JSONObject(answer[0]).getInt("code"));
    }

    @Test
    public void networkCallAnswersABodyThatIsNotAnObject() throws Exception {
        GameServer server = GameServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            CommonUtils.setApplication(app);
            SignedHttp.install(app);
            server.route("/bridge/levels", r -> "[1,2,3]");
            final String[] answer = new String[1];
            new GscNetworkModule().invokeMethod(app, "doGet", "{\"host\":[\"" + server.baseUrl() + "\"],\"path\":\"/bridge/levels\"}", new IBridgeHandler.BridgeCallback() {
                @Override
                public void onResult(String result) {
                    answer[0] = result;
                }
            });
            for (int i = 0; i < 200 && answer[0] == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("[1,2,3]", new JSONObject(answer[0]).getString("data"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void encryptWithoutArgumentsAnswersAFailure() throws Exception {
        final String[] answer = new String[1];
        new SecurityModule().invokeMethod(RuntimeEnvironment.getApplication(), "encrypt", "", new IBridgeHandler.BridgeCallback() {
            @Override
            public void onResult(String result) {
                answer[0] = result;
            }
        });
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(25);
        }
        assertNotNull(answer[0]);
        assertEquals(-1, new JSONObject(answer[0]).getInt("code"));
    }
}
