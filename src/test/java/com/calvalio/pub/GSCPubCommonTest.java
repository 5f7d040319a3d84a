package com.calvalio.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.calvalio.base.widget.GSCheckTextView;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.OrderCallbackListener;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Start;
import standin.server.GameServer;
import standin.server.LoginRoutes;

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

    /** The game's ids, as the shell passes them. */
    static String str(Activity a, String name) {
        return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
    }

    /** Logs in with a registered account, through the phone login screen's account icon and the account login screen. */
    void login() throws Exception {
        LoginRoutes.account(GameServer.start(), "pubtester", "13900139001", "secret123");
        GSCPubCommon.getInstance().login(listener);
        Start.pump(1500, 30000);
        // After an earlier login in this process the login record screen comes first; changing account leads to the phone login.
        if (Start.top().getClass().getSimpleName().equals("LoginRecordActivity")) {
            Start.command("click tv_gsc_record_login_change");
            Start.pump(1500, 30000);
        }
        ((GSCheckTextView) Start.find("tv_gsc_phone_terms")).setChecked(true);
        Start.command("click iv_gsc_account_login");
        Start.pump(1500, 30000);
        Start.command("type et_gsc_account pubtester");
        Start.command("type et_gsc_account_pwd secret123");
        Start.command("click tv_gsc_account_login");
        Start.pump(1500, 30000);
        Start.command("wait 4");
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
        Start.command("click tv_gs_exit_submit");
        Start.pump(1500, 30000);
        assertEquals("exit", answer.get());
    }
}
