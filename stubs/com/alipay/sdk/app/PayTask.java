// Stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask). No Alipay app runs here: a payment
// answers resultStatus "6001" (the user left Alipay) unless a test set the next answer with
// setNextResult. A "9000" answer first sends the payment notice to the order's notify_url, as
// Alipay's server does, so that the game server holds the order as paid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.http.lib.HostOverrideInterceptor;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String next;

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus the next payment answers ("9000" paid, "6001" cancelled, others failed). */
    public static void setNextResult(String resultStatus) {
        next = resultStatus;
    }

    /** Blocks until the payment ends; orderInfo is the signed order string (k=v&...) the server made. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = next;
        next = null;
        if (status == null) status = "6001";
        if ("9000".equals(status) && !notifyPaid(orderInfo)) status = "4000";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "6001".equals(status) ? "用户中途取消" : "支付未完成");
        result.put("result", "9000".equals(status) ? orderInfo : "");
        return result;
    }

    private static boolean notifyPaid(String orderInfo) {
        try {
            String notify = Uri.parse("alipay://pay?" + orderInfo).getQueryParameter("notify_url");
            if (notify == null) return false;
            HttpURLConnection c = (HttpURLConnection) new URL(HostOverrideInterceptor.rewrite(notify)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write((orderInfo + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            }
            return c.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
    }
}
