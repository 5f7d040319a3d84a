package com.calvalio.base;

import android.text.TextUtils;

import com.calvalio.base.db.CacheStore;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.ApmConfig;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * The static hot config from the CDN (pages, timeouts, switches), kept on the device so the last
 * copy applies before the next one arrives. Keys missing from it take the defaults below.
 */
public class BaseConfigHolder {
    public static final String CACHE_KEY = "sdk_hot_config";
    public static final BaseConfigHolder INSTANCE = new BaseConfigHolder();
    public JSONObject values;

    public static BaseConfigHolder getInstance() {
        return INSTANCE;
    }

    public static BaseConfigHolder getConfig() {
        return INSTANCE;
    }

    public static BaseConfigHolder I() {
        return INSTANCE;
    }

    /** Applies a new config text and keeps it; false when it is not a JSON object. */
    public synchronized boolean update(String json) {
        try {
            values = new JSONObject(json);
            CacheStore.getInstance().saveString(CACHE_KEY, json);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    synchronized JSONObject values() {
        if (values == null) {
            try {
                String json = CacheStore.getInstance().getString(CACHE_KEY);
                values = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
            } catch (Throwable e) {
                values = new JSONObject();
            }
        }
        return values;
    }

    String str(String key, String path) {
        return values().optString(key, CommonInterface.CDN_HOST + path);
    }

    int num(String key, int def) {
        return values().optInt(key, def);
    }

    boolean on(String key, boolean def) {
        return values().optInt(key, def ? 1 : 0) == 1;
    }

    public String getLicenceUrl() {
        return str("licence_url", "/agreement/licence.html");
    }

    public String getPrivacyUrl() {
        return str("privacy_url", "/agreement/privacy.html");
    }

    public String getServiceUrl() {
        return str("service_url", "/agreement/service.html");
    }

    public String getUserAgreementUrl() {
        return str("user_agreement_url", "/agreement/user.html");
    }

    public String getPrivacyPolicyUrl() {
        return getPrivacyUrl();
    }

    public String getChildPrivacyUrl() {
        return str("child_privacy_url", "/agreement/child_privacy.html");
    }

    public String getCookiePolicyUrl() {
        return str("cookie_policy_url", "/agreement/cookie.html");
    }

    public String getGameCenterAgreementUrl() {
        return str("game_center_agreement_url", "/agreement/game_center.html");
    }

    public String getComicAgreementUrl() {
        return str("comic_agreement_url", "/agreement/comic.html");
    }

    public String getFirstProtocolUrl() {
        return getUserAgreementUrl();
    }

    public String getSecondProtocolUrl() {
        return getPrivacyUrl();
    }

    public String getTermsUrlType1() {
        return getUserAgreementUrl();
    }

    public String getTermsUrlType2() {
        return getPrivacyUrl();
    }

    public String getTermsUrlType3() {
        return getChildPrivacyUrl();
    }

    public String getRealNameUrl() {
        return str("real_name_url", "/realname/index.html");
    }

    public String getMinorAntiMessage() {
        return values().optString("minor_anti_message", "根据国家规定，当前时段无法进行游戏。");
    }

    /** Timeouts and delays in ms. */
    public int getConnectTimeout() {
        return num("connect_timeout", 10000);
    }

    public int getIoTimeout() {
        return num("io_timeout", 15000);
    }

    public int getCallTimeout() {
        return num("call_timeout", 30000);
    }

    public int getPatchTimeout() {
        return num("patch_timeout", 0);
    }

    public int getHttpDnsSwitch() {
        return num("http_dns_switch", 0);
    }

    public int getRetryCount() {
        return num("pay_retry_count", 3);
    }

    public int getResumeDelay() {
        return num("pay_resume_delay", 1000);
    }

    public int getPollDelay() {
        return num("pay_poll_delay", 2000);
    }

    public int getPayQueryRetryCount() {
        return num("pay_query_retry_count", 3);
    }

    public int getPayQueryRetryDelay() {
        return num("pay_query_retry_delay", 2000);
    }

    public boolean isCacheLoginEnabled() {
        return on("cache_login", true);
    }

    public boolean isAutoLoginEnabled() {
        return on("auto_login", true);
    }

    public boolean useSsoAuthorize() {
        return on("sso_authorize", false);
    }

    public boolean isSsoAuthorizeMode() {
        return useSsoAuthorize();
    }

    public boolean isTouristRealNameEnabled() {
        return on("tourist_real_name", false);
    }

    public boolean shouldExitOnLogout() {
        return on("exit_on_logout", false);
    }

    public boolean shouldShowErrorPage() {
        return on("show_error_page", true);
    }

    public boolean isInterceptEnabled() {
        return on("resource_intercept", false);
    }

    public ApmConfig getApmConfig() {
        JSONObject apm = values().optJSONObject("apm");
        try {
            return apm == null ? null : new Gson().fromJson(apm.toString(), ApmConfig.class);
        } catch (Throwable e) {
            return null;
        }
    }
}
