package com.calvalio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.one_key.mvp.OneKeyLoginModel;
import com.calvalio.sdk.operatorlogin.IOperatorLogin;
import com.calvalio.sdk.operatorlogin.OperatorManager;
import com.calvalio.sdk.operatorlogin.callback.IOperatorLoginListener;
import com.calvalio.sdk.operatorlogin.model.OperatorModel;
import com.calvalio.sdk.operatorlogin.utils.OperatorType;
import com.calvalio.sdk.operatorloginimpl.UnicomOperator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.SignedHttp;
import standin.server.CoreRoutes;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class OperatorLoginTest {
    static void await(String[] box) throws InterruptedException {
        for (int i = 0; i < 200 && box[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void oneKeyTokenSignsInAtTheServer() throws Exception {
        GameServer server = GameServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            CoreRoutes.registerApp(server, "1001", "game-key");
            CommonUtils.setApplication(app);
            UpDataModel.app_id = "1001";
            UpDataModel.appKey = "game-key";
            SignedHttp.install(app);
            TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
            shadowOf(telephony).setSimOperator("46000");
            shadowOf(telephony).setLine1Number("13800138000");

            OperatorModel model = new OperatorModel.Builder().setMobile(new OperatorModel.Mobile("cm-app", "cm-key"))
                    .setTelecom(new OperatorModel.Telecom("ct-app", "ct-secret")).setUnicom(new OperatorModel.Unicom("cu-key")).build();
            assertTrue(OperatorManager.getInstance().init(app, model));
            assertEquals(OperatorType.Mobile, OperatorManager.getInstance().currentOperatorType());
            String token = login(OperatorManager.getInstance(), app);
            assertEquals(64, token.length());

            Map<String, Object> params = new HashMap<>();
            params.put("carrier", OperatorType.Mobile.getOperatorName());
            params.put("quick_token", token);
            params.put("auth_code", "");
            params.put("version", "3");
            final String[] answer = new String[1];
            new OneKeyLoginModel().execute(params, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    answer[0] = result;
                }

                @Override
                public void onFailure(String msg, int code) {
                    answer[0] = "error " + code + " " + msg;
                }

                @Override
                public void onComplete() {
                }
            });
            await(answer);
            JSONObject account = new JSONObject(answer[0]);
            assertEquals(answer[0], "0", account.optString("code"));
            assertTrue(answer[0], account.optString("uid").length() > 0);
        } finally {
            server.stop();
        }
    }

    static String login(IOperatorLogin operator, Context context) throws InterruptedException {
        final String[] token = new String[1];
        operator.login(context, new IOperatorLoginListener() {
            @Override
            public void onGetAccessToken(String fakeMobile, String accessToken, String authCode) {
                token[0] = accessToken;
            }

            @Override
            public void onPreGetPhoneNumber(String mobile) {
            }

            @Override
            public void onFailed(int code, String errMsg) {
                token[0] = "failed " + code + " " + errMsg;
            }
        });
        await(token);
        return token[0];
    }

    @Test
    public void eachUnicomLoginGetsAFreshCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimOperator("46001");
        shadowOf(telephony).setLine1Number("13000000000");

        IOperatorLogin unicom = new UnicomOperator();
        assertTrue(unicom.init(app, new OperatorModel.Builder().setUnicom(new OperatorModel.Unicom("cu-key")).build()));
        String first = login(unicom, app);
        assertEquals(first, 64, first.length());
        assertNotEquals(first, login(unicom, app));
    }
}
