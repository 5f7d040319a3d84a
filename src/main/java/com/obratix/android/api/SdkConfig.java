package com.obratix.android.api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account screens' switches, texts and pages, as the SDK's config answer gives them. Until
 * an answer arrives every getter gives its default.
 */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();
    public static final String defaultMessage500034 = "您的账号因%1%暂时无法登录", defaultMessage500035 = "您的账号因%1%已被限制登录",
            defaultMessage500037 = "当前设备登录账号过多，请稍后再试", defaultMessage500038 = "当前网络环境存在风险，请稍后再试";
    public static String message500034 = defaultMessage500034, message500035 = defaultMessage500035,
            message500037 = defaultMessage500037, message500038 = defaultMessage500038;
    /** Texts the config gives for the login limit codes (500034 ...). */
    public static final Map<Integer, String> limitMessages = new ConcurrentHashMap<>();
    public static final Map<Integer, String> errorMessageMap = limitMessages;

    private volatile JSONObject values = new JSONObject();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public static SdkConfig getConfig() {
        return INSTANCE;
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** Takes a config answer's "data" object. */
    public void update(JSONObject data) {
        values = data;
        JSONObject limits = data.optJSONObject("limit_messages");
        if (limits != null) {
            for (java.util.Iterator<String> it = limits.keys(); it.hasNext(); ) {
                String code = it.next();
                try {
                    limitMessages.put(Integer.valueOf(code), limits.optString(code));
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    private boolean on(String key, boolean def) {
        return values.optBoolean(key, def);
    }

    private String text(String key) {
        return values.optString(key, "");
    }

    public boolean isCodeMode() {
        return on("code_mode", false);
    }

    public boolean isFirstLaunch() {
        return on("first_launch", true);
    }

    public boolean isAgreementChecked() {
        return on("agreement_checked", false);
    }

    public boolean isAppleLoginEnabled() {
        return on("apple_login", false);
    }

    public boolean isAuthRequired() {
        return on("auth_required", false);
    }

    public boolean isExitProcess() {
        return on("exit_process", false);
    }

    public boolean isLicenseRequired() {
        return on("license_required", true);
    }

    public boolean isLicenseAgreementEnabled() {
        return on("license_required", true);
    }

    public boolean isLicenseCheckEnabled() {
        return on("license_required", true);
    }

    public boolean isNewSsoEnabled() {
        return on("new_sso", false);
    }

    public boolean isRealNameEnabled() {
        return on("realname", true);
    }

    public boolean isRealNameRequired() {
        return on("realname", true);
    }

    public String getAppKey() {
        return values.optString("app_key", com.obratix.android.model.SdkFlags.appKey);
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("obratix_config", Context.MODE_PRIVATE);
    }

    /** The Apple sign-in client the third-party config gave last, kept on the device. */
    public String getAppleClientId(Context context) {
        return prefs(context).getString("apple_client_id", text("apple_client_id"));
    }

    public String getAppleRedirectUrl(Context context) {
        return prefs(context).getString("apple_redirect_url", text("apple_redirect_url"));
    }

    public void saveAppleClientId(Context context, String clientId) {
        prefs(context).edit().putString("apple_client_id", clientId).apply();
    }

    public void saveAppleRedirectUrl(Context context, String url) {
        prefs(context).edit().putString("apple_redirect_url", url).apply();
    }

    public String getAntiAddictionTip() {
        return text("anti_addiction_tip");
    }

    public String getServiceTip() {
        return text("service_tip");
    }

    public String getAuthText() {
        return text("auth_text");
    }

    public String getAuthTopText() {
        return text("auth_top_text");
    }

    public String getTopTip() {
        return text("top_tip");
    }

    public String getTouristTip() {
        return text("tourist_tip");
    }

    public String getFindPasswordUrl() {
        return text("find_password_url");
    }

    public String getForgetPasswordUrl() {
        return text("find_password_url");
    }

    public String getSecurityUrl() {
        return text("security_url");
    }

    public String getLicenseUrl() {
        return text("license_url");
    }

    public String getRealNameUrl() {
        return text("realname_url");
    }
}
