package com.calvalio.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.OrderCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Start;

/** The public API's jobs, run from the shell's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GSCPubCommonTest {
    /** What a listener was told: "success", "failed <code>", "error <code>", "exit". */
    final AtomicReference<String> answer = new AtomicReference<>();
    final AtomicReference<Bundle> data = new AtomicReference<>();

    final CallbackListener listener = new CallbackListener() {
        @Override
        public void onSuccess(Bundle bundle) {
            data.set(bundle);
            answer.set("success");
        }

        @Override
        public void onFailed(ObraTixError error) {
            answer.set("failed " + error.getErrorCode());
        }

        @Override
        public void onError(ObraTixError error) {
            answer.set("error " + error.getErrorCode());
        }
    };

    @Before
    public void launch() throws Exception {
        Start.launch();
    }

    static void views(View v, List<EditText> fields, List<View> buttons) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof EditText) fields.add((EditText) v);
        if (v.isClickable() && v.getId() > 0 && v.getResources().getResourceEntryName(v.getId()).contains("login")) buttons.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), fields, buttons);
    }

    /** The game's ids, as the shell passes them. */
    static String str(Activity a, String name) {
        return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
    }

    /** Logs in through the SDK's login screen with a new account. */
    void login() throws Exception {
        GSCPubCommon.getInstance().login(listener);
        Start.pump(1500, 30000);
        List<EditText> fields = new ArrayList<>();
        List<View> buttons = new ArrayList<>();
        views(Start.top().getWindow().getDecorView(), fields, buttons);
        fields.get(0).setText("pubtester");
        fields.get(1).setText("secret123");
        buttons.get(0).performClick();
        Start.pump(1500, 30000);
    }

    @Test
    public void initAnswersItsListener() throws Exception {
        final AtomicReference<String> init = new AtomicReference<>();
        Activity host = Start.top();
        GSCPubCommon.getInstance().init(host, str(host, "sdk_merchant_id"), str(host, "sdk_app_id"), str(host, "sdk_server_id"), str(host, "sdk_app_key"), new InitCallbackListener() {
            @Override
            public void onSuccess() {
                init.set("success");
            }

            @Override
            public void onFailed() {
                init.set("failed");
            }
        }, null);
        Start.pump(2000, 60000);
        assertEquals("success", init.get());
    }

    @Test
    public void loginAndLogoutReachTheListener() throws Exception {
        login();
        assertEquals("success", answer.get());
        assertNotNull(data.get().getString("access_token"));
        assertNotNull(GSCPub.getInstance().getLoginUser());

        GSCPubCommon.getInstance().logout(listener);
        assertEquals(1, data.get().getInt("result"));
        assertNull(GSCPub.getInstance().getLoginUser());
    }

    @Test
    public void payReachesTheOrderListener() throws Exception {
        login();
        final AtomicReference<String> order = new AtomicReference<>();
        GSCPubCommon.getInstance().pay("pubtester", "role1", "1", 600, 60, "cp-order-1", "gems", "60 gems", "", "https://game.example/notify", "sign",
                new OrderCallbackListener() {
                    @Override
                    public void onSuccess(String outTradeNo, String bsTradeNo) {
                        order.set("success " + outTradeNo);
                    }

                    @Override
                    public void onFailed(String outTradeNo, ObraTixError error) {
                        order.set("failed " + outTradeNo);
                    }

                    @Override
                    public void onError(String outTradeNo, ObraTixError error) {
                        order.set("error " + outTradeNo);
                    }
                });
        Start.pump(1500, 30000);
        // The cashier is open and nothing was paid: leaving it answers the order as not paid.
        Start.command("back");
        Start.pump(1500, 30000);
        assertTrue(String.valueOf(order.get()), String.valueOf(order.get()).matches("(failed|error) cp-order-1"));
    }

    @Test
    public void exitConfirmedOnItsScreenReachesTheListener() throws Exception {
        GSCPubCommon.getInstance().exit(new ExitCallbackListener() {
            @Override
            public void onExit() {
                answer.set("exit");
            }
        });
        Start.pump(1500, 30000);
        Start.command("click 退出游戏");
        Start.pump(1500, 30000);
        assertEquals("exit", answer.get());
    }
}
