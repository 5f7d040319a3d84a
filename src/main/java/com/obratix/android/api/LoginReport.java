package com.obratix.android.api;

import android.content.Context;

import com.base.trackingdata.Track;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the outcome of the account screens' steps to the tracking service. The long
 * constructor's values (game, channel, versions ...) travel with every report as p1 to p8.
 */
public class LoginReport {
    public static final String KEY_TYPE = "type", KEY_LOGIN_TYPE = "login_type", KEY_LOGIN_WAY = "login_way";
    public static final String TYPE_ACCOUNT = "account", TYPE_TOURIST = "tourist", TYPE_ONE_KEY = "one_key";
    public static final String LOGIN_TYPE_PASSWORD = "password", LOGIN_TYPE_SMS = "sms", LOGIN_TYPE_APPLE = "apple", LOGIN_TYPE_AUTO = "auto";
    public static final String LOGIN_WAY_TOURIST = "tourist", REPORT_TYPE = "login";

    public final Context context;
    private final Map<String, String> base = new HashMap<>();
    private String payExtra;

    public LoginReport(Context context) {
        this.context = context;
    }

    public LoginReport(Context context, String uid) {
        this(context);
        base.put("uid", uid);
    }

    public LoginReport(Context context, String p1, String p2, String p3, String uid, String p5, String p6, String p7, String p8) {
        this(context, uid);
        base.put("p1", p1);
        base.put("p2", p2);
        base.put("p3", p3);
        base.put("p5", p5);
        base.put("p6", p6);
        base.put("p7", p7);
        base.put("p8", p8);
    }

    private void send(String event, String result, String account, int code, String message, String type, String extra) {
        Map<String, String> params = new HashMap<>(base);
        params.put("result", result);
        params.put("account", account);
        params.put("code", String.valueOf(code));
        params.put("message", message);
        params.put("type", type);
        params.put("extra", extra);
        if (payExtra != null) {
            params.put("pay_extra", payExtra);
        }
        Track.getInstance().reportCustomEvent(true, "obratix_account", event, type, "1", params);
    }

    public void report(int result, String account, int code, String message) {
        send("report", String.valueOf(result), account, code, message, null, null);
    }

    public void report(int result, String account, int code, String message, String type) {
        send("report", String.valueOf(result), account, code, message, type, null);
    }

    public void report(int result, String account, int code, String message, String type, String demotion) {
        send("report", String.valueOf(result), account, code, message, type, demotion);
    }

    public void reportError(int result, String account, int code, String message) {
        send("error", String.valueOf(result), account, code, message, null, null);
    }

    public void reportLogin(int result, String account, int code, String message) {
        send("login", String.valueOf(result), account, code, message, null, null);
    }

    public void reportLogin(int result, String account, int code, String message, String loginType) {
        send("login", String.valueOf(result), account, code, message, loginType, null);
    }

    public void reportLoginResult(int result, String account, int code, String message) {
        send("login_result", String.valueOf(result), account, code, message, null, null);
    }

    public void reportSuccess(int result, String account, int code, String message) {
        send("success", String.valueOf(result), account, code, message, null, null);
    }

    public void reportJuvenile(String resultCode, String message) {
        send("juvenile", resultCode, null, 0, message, null, null);
    }

    /** A local against server check of a session: result, local check, server check, step and what was checked. */
    public void report(String result, String localCheck, String serverCheck, String method, String content) {
        send("check", result, null, 0, method, content, localCheck + "/" + serverCheck);
    }

    public void setPayExtra(String payExtra) {
        this.payExtra = payExtra;
    }

    public void reportPay(int result, String totalFee, String username, String role, String gameMoney, String rechargeOrderNo, String outTradeNo,
                          String subject, int code, String orderSign, String message, String payMethod, String originMessage, String originCode, String serverId) {
        Map<String, String> params = new HashMap<>(base);
        params.put("result", String.valueOf(result));
        params.put("total_fee", totalFee);
        params.put("username", username);
        params.put("role", role);
        params.put("game_money", gameMoney);
        params.put("recharge_order_no", rechargeOrderNo);
        params.put("out_trade_no", outTradeNo);
        params.put("subject", subject);
        params.put("code", String.valueOf(code));
        params.put("order_sign", orderSign);
        params.put("message", message);
        params.put("payMethod", payMethod);
        params.put("originMessage", originMessage);
        params.put("originCode", originCode);
        params.put("server_id", serverId);
        params.put("pay_extra", payExtra);
        Track.getInstance().reportCustomEvent(true, "obratix_pay", "pay", "", "1", params);
    }
}
