/*
 * Holds the host URLs and endpoint paths the SDK calls, plus static helpers that send GET and POST
 * requests through HttpClientUtils and pass the outcome to a Callback through execute. Each helper
 * starts a request from one host string or from a host list. It replaces the User-Agent header
 * with a fixed value, then attaches params, path, timeout, host-switch count and probe path before
 * executing. The four-argument requestGet and requestPost forward to their seven-argument forms
 * with -1, -1 and null, which the guards there treat as unset. The @Deprecated requestBase and
 * requestBaseGet set path and params unconditionally and never check the host.
 */
package com.calvalio.base.interfaces;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.Callback;
import com.http.lib.request.Request;

import java.util.List;
import java.util.Map;

/**
 * All members are static and the helpers keep no state between calls; each call builds and
 * executes its own Request.
 */
public class CommonInterface {
    /**
     * Passed as-is to every PatchProxy.proxy call below; no code in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 统一域名
     **/
    public static final String HOST_COMMON_BUSINESS = "https://api.sdk.example";
    /**
     * Every path constant here starts with '/' and no host constant ends with one, so host plus
     * path joins with exactly one slash.
     */
    public static final String CDN_HOST = "https://static.sdk.example"; // 静态资源CDN域名 + path = 完整静态资源url
    public static final String TAG_HOT_DEPLOY_HTTP_CLIENT = "HotDeployClient";
    /**
     * 设备信息上报域名 以及备用域名
     **/
    public static final String [] HOST_DEVICE_INFO = new String[]{"https://line1-app-api.sdk.example", "https://line3-app-api.sdk.example"};


    //------------------------- 统一外部接口 实现 START----------------------------------------

    // 配置
    public static final String CONFIG = "/api/external/config/v3";
    public static final String RESET_PWD = "/api/external/reset/pwd/v3";

    public static final String ACCT_INFO = "/api/external/user/acct/info/v3";

    //------------------------- 统一外部接口 实现 END----------------------------------------

    /**
     * http
     */
    public static final String LOGIN = "/api/external/login/v3";
    public static final String ONE_KEY_LOGIN = "/api/external/quick.login/v3";

    public static final String LOGIN_OPT = "/api/external/login/otp/v3";

    public static final String ISSUE_CIPHER = "/api/external/issue/cipher/v3";

    public static final String CAPTCHA_V3 = "/api/external/start_captcha/v3";

    public static final String SHARE_THIRD_PARTY = "/api/config/jump";

    /**
     * Unlike the other paths this one is not final, so any code can reassign it and later reads
     * see the new value; it is also not a compile-time constant, so other classes read it at run
     * time instead of inlining it.
     */
    public static String FORCE_UPDATE = "/api/package/force_update";

    public static final String PAY_CONFIG = "/api/client/pay/config";

    public static final String PWD_MODIFY = "/api/external/pwd/modify/v3";

    public static final String OTP_SEND = "/api/external/otp/send/v3";

    public static final String CAPTCHA = "/api/client/start_captcha";

    public static final String CHECK_SMS = "/api/external/reset/msg/check/v3";
    public static final String NOTIFY_ZONE = "/api/client/notify.zone";
    public static final String PAY_PAL_VERIFY = "/api/client/paypal_verify";

    public static final String NOTICE = "/api/client/notice.list";
    /**
     * Holds the same path as LIVE_CARD_INIT; the two are separate constants, so editing one leaves
     * the other unchanged.
     */
    public static final String BLIVE_INIT = "/api/live/init";
    public static final String BLIVE_CARD_LIST = "/api/live/card/list";

    public static final String PREMIUM_EVENT_UPDATE = "/api/sdk/web/view/event";

    public static final String TOKEN_EXCHANGE = "/api/external/token.exchange/v3";

    public static final String ACTIVATE = "/api/client/activate";
    public static final String CONFIRM_AUTH = "/api/client/confirm_auth";
    public static final String SHARE = "/api/client/share";
    public static final String SEAL_BIND = "/api/client/seal.bind";

    public static final String COUNTRY_LIST = "/api/client/country.list";
    public static final String FREE_CONFIG = "/api/config";
    public static final String GET_FREE_URL = "/api/free_flow/unicom/product/get_free_url";

    // 设备信息
    public static final String PATH_DEVICE_INFO_UPDATE = "/api/device/update";

    // 设备信息配置
    public static final String PATH_DEVICE_INFO_CONFIG = "/sdk-hot-deploy/businessPath/client/config";

    // 路由配置
    public static final String ROUTE_CONFIG = "/sdk-hot-deploy/routerPackage/client/config";

    // 时间同步
    public static final String TIME_CONF = "/app/time/conf";
    // 心跳
    public static final String TIME_HEARTBEAT = "/app/v2/time/heartbeat";

    public static final String ADS_STRATEGY = "/cb/sdk_api/callback_strategy";


    public static final String PAY_NATIVE = "/api/client/native/pay";
    public static final String PAY_NATIVE_SUBMIT = "/cashier/submitPay";
    public static final String PAY_NATIVE_QUERY_ORDER = "/cashier/queryOrder";

    public static final String CREATE_ROLE = "/api/client/createrole";

    public static final String ADD_PAY_ORDER = "/api/client/add.pay.order";
    public static final String CAN_PAY = "/api/client/can_pay";
    public static final String CAN_PAY_V2 = "/api/client/v2/can_pay";
    public static final String PURCHASE_RESUME = "/api/client/v2/purchase/resume";

    public static final String TOKEN_RENEWAL = "/api/external/token.renewal/v3";
    public static final String USER_TOKEN_OAUTH_LOGIN = "/api/external/user.token.oauth.login/v3";

    public static final String QUERY_PAY_ORDER = "/api/client/query_pay_order";

    public static final String BILI_FRIENDS_AUTH = "/game/sr/authority/grant";

    public static final String BILI_FRIENDS_AUTH_CANCEL = "/game/sr/authority/revoke";

    public static final String BILI_FRIENDS_AUTH_QUERY = "/game/sr/authority/query";

    public static final String REAL_NAME = "/api/external/real.name/v3";


    /**
     * 初始化配置
     */
    public static final String FLOATING_INIT = "/api/config/init";

    /**
     * 游客登录
     */
    public static final String TOURIST_LOGIN = "/api/external/tourist.login/v3";

    /**
     * 游客绑定
     */
    public static final String TOURIST_BIND = "/api/external/tourist/bind/tel.pwd/v3";

    /**
     * 四方登录前check
     **/
    public static final String THIRD_CONFIG = "/api/external/third.config/v3";

    /**
     * 四方关联APP方式登录 向服务器提出关联请求
     */
    public static final String THIRD_LOGIN = "/api/external/third/login/v3";

    /**
     * 四方登录绑定手机号
     */
    public static final String MOBILE_BIND = "/api/external/third/login/mobile/bind/v3";

    /**
     * 扫码登录-生成二维码
     */
    public static final String LOGIN_QRCODE_GENERATE = "/api/external/qrcode.login/generate/v3";

    /**
     * 扫码登录-轮询二维码状态
     */
    public static final String LOGIN_QRCODE_STATUS = "/api/external/qrcode.login/status/v3";

    /**
     * 扫码登录-校验登录
     */
    public static final String LOGIN_QRCODE_CHECK = "/api/external/qrcode.login/check/v3";

    /**
     * 扫码登录-确认登录
     */
    public static final String LOGIN_QRCODE_CONFIRM = "/api/external/qrcode.login/confirm/v3";


    /**
     * 主播卡片授权
     */
    public static final String LIVE_CARD_AUTH = "/api/live/auth";

    /**
     * 主播卡片上报
     */
    public static final String LIVE_CARD_REPORT = "/api/live/card/report";

    /**
     * 主播卡片关注
     */
    public static final String LIVE_CARD_FOLLOW = "/api/live/follow";

    /**
     * 主播卡片发送弹幕
     */
    public static final String LIVE_CARD_SEND = "/api/live/danmaku/send";

    /**
     * 主播卡片状态
     */
    public static final String LIVE_CARD_STATE = "/api/live/card/state";

    /**
     * 主播卡片初始化
     */
    public static final String LIVE_CARD_INIT = "/api/live/init";

    /**
     * 高级群联系方式接口
     */
    public static final String PREMIUM_QUERY = "/api/group/contact/query";

    /**
     * 运营活动 公告拉取
     */
    public static final String ANNOUNCEMENT_PATH = "/game-marketing/notice/game/list";

    /**
     * 运营活动 公告拉取
     */
    public static final String ANNOUNCEMENT_LOGIN_PATH = "/game-marketing/ac/notice/game/list";


    /**
     * 静态资源配置
     **/
    public static final String SDK_HOT_CONFIG = "/gamesdk/sdkHotConfig.json";
    public static final String SDK_HOT_CONFIG_V2 = "/gamesdk/sdkHotConfig_v2.json";
    public static final String DATA_SDK_HOT_CONFIG = "/gamesdk/dataSdkHotConfig.json";
    // 浮动球域名
    public static final String HOST_FLOAT_BALL = "https://line1-box-api.sdk.example/game";
    // 浮动球Cookies获取
    public static final String FLOATBALL_COOKIES = "/float/user/token_exchange";

    public static final String AGREEMENT_CONFIG = "/api/agreement/config";

    /**
     * Posts to a single host and always calls setRequestPath and setParams with whatever it
     * receives, even a null or empty path or map, without the empty checks that requestPost makes.
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, String domain, String path, Callback callback) {
        HttpClientUtils.doPost(domain)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params).execute(callback);
    }

    /**
     * GET counterpart over a host list, built the same way; the list goes straight to
     * HttpClientUtils.doGet with no null or empty check.
     */
    @Deprecated
    public static void requestBaseGet(Map<String, Object> params, List<String> domain, String path, Callback<?> callback) {
        HttpClientUtils.doGet(domain)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params).execute(callback);
    }

    /**
     * Same as the single-host requestBase but also sets a probe path; here the probe path is set
     * before params, while the list form below sets it after them.
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, String domain, String path, String probePath, Callback callback) {
        HttpClientUtils.doPost(domain)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setProbePath(probePath)
                .setParams(params).execute(callback);
    }

    /**
     * List form: the hosts go to HttpClientUtils.doPost as one list rather than as a single
     * string.
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> domain, String path, Callback callback) {
        HttpClientUtils.doPost(domain)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params).execute(callback);
    }

    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> domain, String path, String probePath, Callback callback) {
        HttpClientUtils.doPost(domain)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params)
                .setProbePath(probePath)
                .execute(callback);
    }

    /**
     * time is divided by 1000 with integer division before setTimeout, so 15000 gives 15 and 800
     * gives 0; retry goes to setMaxSwitchTimes unchanged, with no check for zero or negative
     * values.
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> domain, String path, long time, int retry, Callback callback) {
        HttpClientUtils.doPost(domain)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params)
                .setTimeout(time / 1000)
                .setMaxSwitchTimes(retry)
                .execute(callback);
    }

    /**
     * Combines the timeout, switch-count and probe-path settings of the overloads above, with the
     * same time / 1000 conversion.
     */
    @Deprecated
    public static void requestBase(Map<String, Object> params, List<String> domain, String path, long time, int retry, String probePath, Callback callback) {
        HttpClientUtils.doPost(domain)
                .setRequestPath(path)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                .setParams(params)
                .setTimeout(time / 1000)
                .setProbePath(probePath)
                .setMaxSwitchTimes(retry)
                .execute(callback);
    }

    //post 请求
    public static void requestPost(Map<String, Object> params, String domain, String path, Callback<?> callback) {
        // When PatchProxy.proxy reports isSupported, the call is handled there and this method
        // returns without sending anything; the same check opens every non-deprecated helper
        // below.
        if (PatchProxy.proxy(new Object[]{params, domain, path, callback}, null, changeQuickRedirect, true, 12817, new Class[]{Map.class, String.class, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // -1L and -1 fail the time > 0 and retry > 0 tests and null fails the probe-path test, so
        // none of those three setters runs and only params and path can take effect.
        requestPost(params, domain, path, -1L, -1, null, callback);
    }

    //post 请求
    public static void requestPost(Map<String, Object> params, String domain, String path, long time, int retry, String probePath, Callback<?> callback) {
        if (PatchProxy.proxy(new Object[]{params, domain, path, new Long(time), new Integer(retry), probePath, callback}, null, changeQuickRedirect, true, 12818, new Class[]{Map.class, String.class, String.class, Long.TYPE, Integer.TYPE, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty host throws IllegalArgumentException with no message before any request
        // exists, so the callback is never invoked in that case.
        if (TextUtils.isEmpty(domain)) throw new IllegalArgumentException();
        // Removing User-Agent before setting it drops any value the builder already carried, so
        // the request goes out with this fixed string.
        Request request = HttpClientUtils.doPost(domain)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix");
        // A null or empty map skips setParams entirely rather than passing an empty map on.
        if (params != null && !params.isEmpty()) {
            request.setParams(params);
        }
        // A null or empty path skips setRequestPath, so no request path is attached.
        if (!TextUtils.isEmpty(path)) {
            request.setRequestPath(path);
        }
        // Only positive values reach setTimeout, after integer division by 1000: 2500 becomes 2,
        // while 500 passes the check but becomes 0.
        if (time > 0) {
            request.setTimeout(time / 1000);
        }
        // A zero or negative retry leaves the switch count unset; a positive value goes to
        // setMaxSwitchTimes unchanged.
        if (retry > 0) {
            request.setMaxSwitchTimes(retry);
        }
        if (!TextUtils.isEmpty(probePath)) {
            request.setProbePath(probePath);
        }

        // The setter return values above are discarded, so this code relies on each setter
        // changing this Request in place before execute sends it.
        request.execute(callback);
    }

    //get 请求
    public static void requestGet(Map<String, Object> params, String domain, String path, Callback<?> callback) {
        // Single-host GET shortcut that forwards with -1L, -1 and null, so only params and path
        // can be set through it.
        if (PatchProxy.proxy(new Object[]{params, domain, path, callback}, null, changeQuickRedirect, true, 12813, new Class[]{Map.class, String.class, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestGet(params, domain, path, -1L, -1, null, callback);
    }

    //get 请求
    public static void requestGet(Map<String, Object> params, List<String> domain, String path, Callback<?> callback) {
        // Because domain is a List here, overload resolution sends this call to the List
        // seven-argument form, not the String one.
        if (PatchProxy.proxy(new Object[]{params, domain, path, callback}, null, changeQuickRedirect, true, 12814, new Class[]{Map.class, List.class, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestGet(params, domain, path, -1L, -1, null, callback);
    }

    //get 请求
    public static void requestGet(Map<String, Object> params, String domain, String path, long time, int retry, String probePath, Callback<?> callback) {
        if (PatchProxy.proxy(new Object[]{params, domain, path, new Long(time), new Integer(retry), probePath, callback}, null, changeQuickRedirect, true, 12815, new Class[]{Map.class, String.class, String.class, Long.TYPE, Integer.TYPE, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same empty-host rule as the POST helper: a null or empty string throws
        // IllegalArgumentException before doGet runs.
        if (TextUtils.isEmpty(domain)) throw new IllegalArgumentException();
        Request request = HttpClientUtils.doGet(domain)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix");
        if (params != null && !params.isEmpty()) {
            request.setParams(params);
        }
        if (!TextUtils.isEmpty(path)) {
            request.setRequestPath(path);
        }
        if (time > 0) {
            // Same conversion as for POST: 30000 becomes 30.
            request.setTimeout(time / 1000);
        }
        if (retry > 0) {
            request.setMaxSwitchTimes(retry);
        }
        if (!TextUtils.isEmpty(probePath)) {
            request.setProbePath(probePath);
        }
        request.execute(callback);
    }

    //get 请求
    public static void requestGet(Map<String, Object> params, List<String> domain, String path, long time, int retry, String probePath, Callback<?> callback) {
        if (PatchProxy.proxy(new Object[]{params, domain, path, new Long(time), new Integer(retry), probePath, callback}, null, changeQuickRedirect, true, 12816, new Class[]{Map.class, List.class, String.class, Long.TYPE, Integer.TYPE, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // For host lists the check is only null or zero size; a list holding only empty strings
        // passes and goes to doGet as it is.
        if (domain == null || domain.isEmpty()) throw new IllegalArgumentException();
        Request request = HttpClientUtils.doGet(domain)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix");
        if (params != null && !params.isEmpty()) {
            request.setParams(params);
        }
        if (!TextUtils.isEmpty(path)) {
            request.setRequestPath(path);
        }
        if (time > 0) {
            request.setTimeout(time / 1000);
        }
        if (retry > 0) {
            request.setMaxSwitchTimes(retry);
        }
        if (!TextUtils.isEmpty(probePath)) {
            request.setProbePath(probePath);
        }
        request.execute(callback);
    }

    //post 请求
    public static void requestPost(Map<String, Object> params, List<String> domain, String path, Callback<?> callback) {
        // List-host POST shortcut that forwards to the seven-argument List form with the same
        // unset markers.
        if (PatchProxy.proxy(new Object[]{params, domain, path, callback}, null, changeQuickRedirect, true, 12819, new Class[]{Map.class, List.class, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestPost(params, domain, path, -1L, -1, null, callback);
    }

    //post 请求
    public static void requestPost(Map<String, Object> params, List<String> domain, String path, long time, int retry, String probePath, Callback<?> callback) {
        if (PatchProxy.proxy(new Object[]{params, domain, path, new Long(time), new Integer(retry), probePath, callback}, null, changeQuickRedirect, true, 12820, new Class[]{Map.class, List.class, String.class, Long.TYPE, Integer.TYPE, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same list rule as the GET form: a null or empty list throws IllegalArgumentException,
        // and the elements themselves are not inspected.
        if (domain == null || domain.isEmpty()) throw new IllegalArgumentException();
        Request request = HttpClientUtils.doPost(domain)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 ObraTix");
        if (params != null && !params.isEmpty()) {
            request.setParams(params);
        }
        if (!TextUtils.isEmpty(path)) {
            request.setRequestPath(path);
        }
        if (time > 0) {
            request.setTimeout(time / 1000);
        }
        if (retry > 0) {
            request.setMaxSwitchTimes(retry);
        }
        if (!TextUtils.isEmpty(probePath)) {
            request.setProbePath(probePath);
        }
        request.execute(callback);
    }
}
