package com.calvalio.cashier_native;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.ibasetask.TaskLoader;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICashierService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.tsm.ReportCallback;
import com.calvalio.base.tsm.TaskStateMachine;
import com.calvalio.cashier_h5.CashierH5Activity;
import com.calvalio.pub.GSCPubCommon;
import com.http.lib.HostOverrideInterceptor;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.OrderCallbackListener;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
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
        UpDataModel.setInfo(user);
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
        // The ad channel's task provider gets the paid order through TaskLoader's state machine, which reports it to the collector.
        String logs = "";
        for (int i = 0; i < 160 && !logs.contains("CONVERSION_PAY"); i++) {
            Start.pump(250, 250);
            logs = String.valueOf(server.table("track_logs").values());
        }
        assertTrue(logs, logs.contains("CONVERSION_PAY"));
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
        server.<Object[]>table("realname").put(uid, new Object[] {"测试", "110101201001011234", 15});
        server.<String[]>table("products").put("gems-648", new String[]{"64800", "6480 gems"});
        GSCPubCommon.getInstance().payV2(uid, "role1", "1", "gems-648", listener);
        Start.pump(1500, 30000);
        assertTrue(((TextView) Start.find("tv_gsc_health_pay")).getText().toString().contains("50元"));
        Start.command("click tv_gsc_health_pay_submit");
        Start.pump(1500, 30000);
        assertEquals("failed gems-648 1000", answer.get());
    }

    /** A cashier config other than native takes the order through the can-pay check to the H5 cashier page. */
    @Test
    public void h5CashierPaysTheOrder() throws Exception {
        server.table("config").put("cashier_type", "1");
        try {
            ((ICashierService) Router.getInstance().build("/gsc_cashier_native_library/cashierService").navigation()).fetchCashierConfig();
            for (int i = 0; i < 300 && CashierService.getConfig().cashier_type != 1; i++) Start.pump(100, 100);
            GSCPubCommon.getInstance().pay(uid, "role1", "1", 600, 60, "cp-h5-" + uid, "60 gems", "60 gems", "", "https://game.example/notify", "sign", listener);
            Start.pump(1500, 30000);
            CashierH5Activity cashier = (CashierH5Activity) Start.top();
            String page;
            try (InputStream in = new URL(HostOverrideInterceptor.rewrite(cashier.cashierUrl)).openStream()) {
                page = new String(in.readAllBytes(), "UTF-8");
            }
            PayTask.setNextResult("9000");
            shadowOf(cashier.webView).getWebViewClient().shouldOverrideUrlLoading(cashier.webView, page.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1"));
            Start.pump(1500, 30000);
            assertEquals("success cp-h5-" + uid + " true", answer.get());
        } finally {
            server.table("config").remove("cashier_type");
        }
    }

    /** A stored pay report that meets an ad package no longer valid fails, and the next report still runs. */
    @Test
    public void payReportOfAnInvalidAdPackageFails() throws Exception {
        ReportCallback reporter = TaskStateMachine.getInstance(TaskLoader.MODULE_NAME).reporter;
        String payload = new JSONObject().put("key_goods_id", "cp-ad-" + uid).toString();
        FeatureFlagsAPI flags = FeatureFlagsAPI.getInstance();
        Map<String, String> before = flags.featureMap;
        Map<String, String> invalid = new HashMap<>(before);
        invalid.put("rangerTask_isValidAdPackage", "false");
        flags.featureMap = invalid;
        try {
            assertFalse(reporter.onReport(payload).get(10, TimeUnit.SECONDS));
        } finally {
            flags.featureMap = before;
        }
        Future<Boolean> next = reporter.onReport(payload);
        for (int i = 0; i < 160 && !next.isDone(); i++) Start.pump(250, 250);
        assertTrue(next.get(1, TimeUnit.SECONDS));
    }
}
