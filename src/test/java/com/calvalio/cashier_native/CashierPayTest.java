package com.calvalio.cashier_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.pub.GSCPubCommon;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.OrderCallbackListener;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Start;
import standin.server.GameServer;

/** GSCPubCommon.pay / payV2 through the cashier screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CashierPayTest {
    final AtomicReference<String> answer = new AtomicReference<>();
    final OrderCallbackListener listener = new OrderCallbackListener() {
        @Override
        public void onSuccess(String outTradeNo, String bsTradeNo) {
            answer.set("success " + outTradeNo + " " + bsTradeNo.startsWith("bs"));
        }

        @Override
        public void onFailed(String outTradeNo, ObraTixError error) {
            answer.set("failed " + outTradeNo + " " + error.getErrorCode());
        }

        @Override
        public void onError(String outTradeNo, ObraTixError error) {
            answer.set("error " + outTradeNo + " " + error.getErrorCode());
        }
    };
    GameServer server;
    String uid;

    /** The game's key is known to the server; a player the server issued a session to is logged in. */
    @Before
    public void setUp() throws Exception {
        server = GameServer.start();
        System.setProperty("gsc.app_key", RuntimeEnvironment.getApplication().getString(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("sdk_app_key", "string", RuntimeEnvironment.getApplication().getPackageName())));
        Start.launch();
        uid = server.newId("");
        UserInfoModel user = new UserInfoModel();
        user.uid = uid;
        user.uname = "payer" + uid;
        user.access_key = server.newId("ak");
        server.<String>table("tokens").put(user.access_key, uid);
        ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(user);
    }

    void pay(String outTradeNo) throws Exception {
        GSCPubCommon.getInstance().pay(uid, "role1", "1", 600, 60, outTradeNo, "60 gems", "60 gems", "", "https://game.example/notify", "sign", listener);
        Start.pump(1500, 30000);
        assertTrue("listener: " + answer.get(), Start.top() instanceof CashierNativeActivity);
        CashierNativeActivity cashier = (CashierNativeActivity) Start.top();
        assertEquals("6.00", cashier.gscPayProductGold.getText().toString());
        assertEquals(2, cashier.gscPayList.getAdapter().getCount());
    }

    @Test
    public void paidOrderReachesTheListener() throws Exception {
        pay("cp-paid-" + uid);
        ((CashierNativeActivity) Start.top()).gscPayList.performItemClick(null, 0, 0);
        PayTask.setNextResult("9000");
        Start.command("click gsc_pay_pay_tv");
        Start.pump(1500, 30000);
        assertEquals("success cp-paid-" + uid + " true", answer.get());
    }

    @Test
    public void cancelledOrderReachesTheListener() throws Exception {
        pay("cp-cancel-" + uid);
        Start.command("click gsc_pay_pay_tv");
        Start.pump(1500, 30000);
        Start.command("click gsc_pay_close_iv");
        Start.command("click tv_gs_dialog_cancel_cancel");
        Start.pump(1500, 30000);
        assertEquals("failed cp-cancel-" + uid + " 1000", answer.get());
    }

    @Test
    public void minorLimitStopsPayV2() throws Exception {
        server.<Integer>table("ages").put(uid, 15);
        server.<String[]>table("products").put("gems-648", new String[]{"64800", "6480 gems"});
        GSCPubCommon.getInstance().payV2(uid, "role1", "1", "gems-648", listener);
        Start.pump(1500, 30000);
        assertTrue(((TextView) Start.find("tv_gsc_health_pay")).getText().toString().contains("50元"));
        Start.command("click tv_gsc_health_pay_submit");
        Start.pump(1500, 30000);
        assertEquals("failed gems-648 1000", answer.get());
    }
}
