package com.base.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.pub.modules.ToastBridgeModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
}
