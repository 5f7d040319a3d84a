package com.obratix.android.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obratix.android.api.LoginReport;
import com.obratix.android.helper.LoginResultHelper;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.CaptchResultModel;
import com.obratix.android.utils.LogUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * The account SDK's cashier. The order comes in the extras; CreateOrderTask creates it on the
 * server and loads the cashier page it returns. The page reports the outcome through the "ObraTix"
 * script object (payResult(json)), which becomes the caller's result (LoginResultHelper, keyed by
 * "CallingPid").
 */
public class PaymentActivity extends BaseActivity {
    /** The order as the game gave it. */
    public static class PayOrder {
        public long uid;
        public String item_desc, extension_info;
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PayOrder payOrder = new PayOrder();
    public Bundle payParams;
    public int callingPid;
    public String username, role, outTradeNo, totalFee, gameMoney, subject, notifyUrl, orderSign, serverId;
    public String orderNo, lastOrderNo, payExtra;
    public Map<String, String> parsedUrl;
    public boolean pending, closed;
    public ProgressDialog progressDialog;
    public LoginReport payReporter;
    public WebView webView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        payParams = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        callingPid = payParams.getInt("CallingPid");
        payOrder.uid = payParams.getLong("uid");
        payOrder.item_desc = payParams.getString("item_desc");
        payOrder.extension_info = payParams.getString("extension_info");
        username = payParams.getString("username");
        role = payParams.getString("role");
        outTradeNo = payParams.getString("out_trade_no");
        totalFee = payParams.getString("total_fee");
        gameMoney = payParams.getString("game_money");
        subject = payParams.getString("subject");
        notifyUrl = payParams.getString("notify_url");
        orderSign = payParams.getString("order_sign");
        serverId = payParams.getString("server_id");
        payReporter = new LoginReport(this, String.valueOf(payOrder.uid));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(this, "ObraTix");
        webView.setVisibility(View.INVISIBLE);
        setContentView(webView);
        submit(null);
    }

    /** Creates the order (again with a solved captcha) and opens its cashier page. */
    public void submit(CaptchModel captcha) {
        pending = true;
        progressDialog = ProgressDialog.show(this, null, "订单创建中，请稍候...", true, false);
        new CreateOrderTask(this, captcha).execute();
    }

    public void showCaptcha(boolean oneKey) {
        CaptchaWebActivity.goWebActivity(this, new CaptchResultModel("geetest", parsedUrl != null ? parsedUrl.get("captcha") : ""), oneKey, 2, 3001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3001 && resultCode == 3002 && data != null && data.getSerializableExtra("capthc_model") != null) {
            submit((CaptchModel) data.getSerializableExtra("capthc_model"));
        } else if (requestCode == 3001) {
            LoginResultHelper.results.put(callingPid, "{result:-1,error_code:6001,error_msg:\"用户取消\"}");
            notifyResult();
        }
    }

    /** The cashier page's outcome, as JSON. */
    @JavascriptInterface
    public void payResult(String json) {
        LoginResultHelper.results.put(callingPid, json);
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyResult();
            }
        });
    }

    /** Wakes the caller waiting for this order's result and closes the cashier. */
    public void notifyResult() {
        pending = false;
        Integer lock = LoginResultHelper.locks.get(callingPid);
        if (lock != null) {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        try {
            LoginResultHelper.results.put(callingPid, new JSONObject().put("result", -1).put("error_code", 6001).put("error_msg", "用户取消支付").toString());
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        notifyResult();
    }

    @Override
    public void onDestroy() {
        closed = true;
        super.onDestroy();
    }

    public static Context getContext(PaymentActivity a) {
        return a;
    }

    public static Handler getHandler(PaymentActivity a) {
        return a.handler;
    }

    public static PayOrder getPayOrder(PaymentActivity a) {
        return a.payOrder;
    }

    public static Bundle getPayParams(PaymentActivity a) {
        return a.payParams;
    }

    public static int getCallingPid(PaymentActivity a) {
        return a.callingPid;
    }

    public static View getContentLayout(PaymentActivity a) {
        return a.webView;
    }

    public static WebView getWebView(PaymentActivity a) {
        return a.webView;
    }

    public static String getUsername(PaymentActivity a) {
        return a.username;
    }

    public static String getRole(PaymentActivity a) {
        return a.role;
    }

    public static String getOutTradeNo(PaymentActivity a) {
        return a.outTradeNo;
    }

    public static String getTotalFee(PaymentActivity a) {
        return a.totalFee;
    }

    public static String getGameMoney(PaymentActivity a) {
        return a.gameMoney;
    }

    public static String getSubject(PaymentActivity a) {
        return a.subject;
    }

    public static String getNotifyUrl(PaymentActivity a) {
        return a.notifyUrl;
    }

    public static String getOrderSign(PaymentActivity a) {
        return a.orderSign;
    }

    public static String getServerId(PaymentActivity a) {
        return a.serverId;
    }

    public static String getRechargeOrderNo(PaymentActivity a) {
        return a.orderNo;
    }

    public static String getPayExtra(PaymentActivity a) {
        return a.payExtra;
    }

    public static LoginReport getPayReporter(PaymentActivity a) {
        return a.payReporter;
    }

    public static ProgressDialog getProgressDialog(PaymentActivity a) {
        return a.progressDialog;
    }

    public static boolean isClosed(PaymentActivity a) {
        return a.closed;
    }

    public static boolean isWechatSupported(PaymentActivity a) {
        try {
            a.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setProgressDialog(PaymentActivity a, ProgressDialog dialog) {
        a.progressDialog = dialog;
    }

    public static void setPending(PaymentActivity a, boolean pending) {
        a.pending = pending;
    }

    public static void setOrderNo(PaymentActivity a, String orderNo) {
        a.orderNo = orderNo;
    }

    public static void setLastOrderNo(PaymentActivity a, String orderNo) {
        a.lastOrderNo = orderNo;
    }

    public static void setPayExtra(PaymentActivity a, String payExtra) {
        a.payExtra = payExtra;
    }

    public static void setParsedUrl(PaymentActivity a, Map<String, String> parsedUrl) {
        a.parsedUrl = parsedUrl;
    }
}
