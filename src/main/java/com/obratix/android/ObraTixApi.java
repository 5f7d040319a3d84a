package com.obratix.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.accountmove.UserParcelable;
import com.http.lib.HostOverrideInterceptor;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.ObraTixExceptionCode;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.CaptchResultModel;
import com.obratix.android.model.SdkFlags;
import com.obratix.android.utils.AreaUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The account server's requests. Each posts a form to the server on a worker thread and answers
 * its listener on the main thread: onStart, then onSuccess (the session as "auth") or onFailed
 * ("e_code", "message" and the server's hints), then onFinish.
 */
public class ObraTixApi {
    public static final String HOST = "https://account.sdk.example";
    public static final ObraTixApi INSTANCE = new ObraTixApi();
    public static SdkCore accountManager = SdkCore.instance, userHolder = SdkCore.instance;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(HostOverrideInterceptor.INSTANCE)
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private interface Result {
        void fill(JSONObject data, Bundle out) throws Exception;
    }

    private static final Result AUTH = new Result() {
        @Override
        public void fill(JSONObject data, Bundle out) {
            out.putParcelable("auth", ObraTixAuth.fromJson(data));
            out.putString("uid", data.optString("uid"));
            out.putString("openId", data.optString("open_id"));
            out.putBoolean("result", data.optBoolean("result", true));
        }
    };

    private static Map<String, String> params(Object... kv) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("game_id", SdkFlags.gameId != null ? SdkFlags.gameId : UpDataModel.getGame_id());
        p.put("merchant_id", SdkFlags.merchantId);
        p.put("server_id", SdkFlags.serverId);
        p.put("channel_id", SdkFlags.channelId);
        p.put("sdk_ver", SdkFlags.sdkVersion);
        p.put("platform", SdkFlags.platform);
        p.put("ts", String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof CaptchModel) {
                CaptchModel c = (CaptchModel) v;
                p.put("captcha_type", c.captcha_type);
                p.put("captcha", c.content);
                p.put("captcha_token", c.ctoken);
            } else if (v != null) {
                p.put((String) kv[i], String.valueOf(v));
            }
        }
        return p;
    }

    /** Posts the form and gives the answer's "data" object; an answer with a code other than 0 throws. */
    static JSONObject post(String path, Map<String, String> params) throws ObraTixExceptionCode {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        try (Response response = CLIENT.newCall(new Request.Builder().url(HOST + path).post(form.build()).build()).execute()) {
            JSONObject body = new JSONObject(response.body().string());
            int code = body.optInt("code", -1);
            if (code != 0) {
                ObraTixExceptionCode error = new ObraTixExceptionCode(code, body.optString("message"));
                error.answer = body;
                throw error;
            }
            JSONObject data = body.optJSONObject("data");
            return data != null ? data : new JSONObject();
        } catch (ObraTixExceptionCode e) {
            throw e;
        } catch (Exception e) {
            throw new ObraTixExceptionCode(-1, "网络请求失败，请检查网络");
        }
    }

    private static void call(final String path, final Map<String, String> params, final Result result, final SimpleTaskCallBackListener listener) {
        listener.onStart();
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final Bundle out = new Bundle();
                boolean ok;
                try {
                    JSONObject data = post(path, params);
                    if (result != null) {
                        result.fill(data, out);
                    }
                    ok = true;
                } catch (ObraTixExceptionCode e) {
                    out.putInt("e_code", e.mCode);
                    out.putString("message", e.getErrorMessage());
                    JSONObject answer = e.answer != null ? e.answer.optJSONObject("data") : null;
                    if (answer != null) {
                        out.putString("need_captch", answer.optString("need_captch", null));
                        out.putString("demotion", answer.optString("demotion", null));
                        out.putString("limit_alert_message", answer.optString("limit_alert_message", null));
                        out.putParcelable("auth", ObraTixAuth.fromJson(answer));
                        out.putString("jsonStr", answer.toString());
                    }
                    ok = false;
                } catch (Exception e) {
                    out.putInt("e_code", -2001);
                    out.putString("message", "服务器返回数据异常");
                    ok = false;
                }
                final boolean success = ok;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            listener.onSuccess(out);
                        } else {
                            listener.onFailed(out);
                        }
                        listener.onFinish();
                    }
                });
            }
        });
    }

    /** The account SDK's config: switches, texts and pages for SdkConfig. */
    public void fetchConfig(SimpleTaskCallBackListener listener) {
        call("/api/account/config", params(), new Result() {
            @Override
            public void fill(JSONObject data, Bundle out) {
                SdkConfig.getInstance().update(data);
            }
        }, listener);
    }

    public void fetchThirdConfig(SimpleTaskCallBackListener listener) {
        call("/api/account/third.config", params(), AUTH, listener);
    }

    public void fetchRsa(SimpleTaskCallBackListener listener) {
        call("/api/account/rsa", params(), new Result() {
            @Override
            public void fill(JSONObject data, Bundle out) {
                out.putParcelable("rsaauth", ObraTixAuth.fromJson(data));
            }
        }, listener);
    }

    /** The phone area codes, kept in AreaUtil. */
    public void loadLabels(SimpleTaskCallBackListener listener) {
        call("/api/account/country.list", params(), new Result() {
            @Override
            public void fill(JSONObject data, Bundle out) {
                JSONArray list = data.optJSONArray("list");
                if (list != null) {
                    AreaUtil.update(list);
                }
            }
        }, listener);
    }

    public void changePassword(String username, String zone, String code, String password, SimpleTaskCallBackListener listener) {
        call("/api/account/password.reset", params("user_id", username, "country_id", zone, "code", code, "pwd", password), AUTH, listener);
    }

    public void bindWithCaptcha(String uid, String target, String code, CaptchModel captcha, SimpleTaskCallBackListener listener) {
        call("/api/account/bind.tel", params("uid", uid, "tel", target, "code", code, "captcha", captcha), AUTH, listener);
    }

    public void registerAccount(String username, String phone, String password, SimpleTaskCallBackListener listener) {
        call("/api/account/reg.account", params("user_id", username, "tel", phone, "pwd", password), AUTH, listener);
    }

    public void activate(String accessKey, String code, SimpleTaskCallBackListener listener) {
        call("/api/account/activate", params("access_key", accessKey, "activate_code", code), AUTH, listener);
    }

    public void authWithCaptcha(String accessKey, CaptchModel captcha, SimpleTaskCallBackListener listener) {
        call("/api/account/user.info", params("access_key", accessKey, "captcha", captcha), AUTH, listener);
    }

    public void renewThirdSession(String sessionToken, SimpleTaskCallBackListener listener) {
        call("/api/account/token.exchange", params("code", sessionToken), AUTH, listener);
    }

    public void startCaptcha(SimpleTaskCallBackListener listener) {
        requestCaptcha(0, listener);
    }

    /** The captcha the server wants solved, as "captchResult". */
    public void requestCaptcha(int type, SimpleTaskCallBackListener listener) {
        call("/api/account/start_captcha", params("type", type), new Result() {
            @Override
            public void fill(JSONObject data, Bundle out) {
                out.putParcelable("captchResult", new CaptchResultModel(data.optString("type"), data.optString("content")));
            }
        }, listener);
    }

    public void refreshToken(String accessKey, boolean sessionValid, boolean tourist, CaptchModel captcha, SimpleTaskCallBackListener listener) {
        call("/api/account/token.renewal", params("access_key", accessKey, "valid", sessionValid ? 1 : 0, "tourist", tourist ? 1 : 0, "captcha", captcha), AUTH, listener);
    }

    public void loginByToken(String accessKey, boolean sessionValid, boolean tourist, CaptchModel captcha, SimpleTaskCallBackListener listener) {
        refreshToken(accessKey, sessionValid, tourist, captcha, listener);
    }

    public void checkAuth(ObraTixAuth auth, SimpleTaskCallBackListener listener) {
        call("/api/account/session.check", params("uid", auth.mMid, "access_key", auth.mAccessKey), AUTH, listener);
    }

    public void oneKeyLogin(UserParcelable user, CaptchModel captcha, SimpleTaskCallBackListener listener) {
        call("/api/account/login.token", params("uid", user.uid_long, "access_key", user.access_token, "captcha", captcha), AUTH, listener);
    }

    public void register(String phone, String area, String nickName, String authName, String password, String thirdAuth, String thirdOpenId,
                         String thirdType, String smsCode, SimpleTaskCallBackListener listener) {
        call("/api/account/reg", params("tel", phone, "country_id", area, "uname", nickName, "auth_name", authName, "pwd", password,
                "third_access_key", thirdAuth, "open_id", thirdOpenId, "third_type", thirdType, "code", smsCode), AUTH, listener);
    }

    public void submit(String uid, String realName, String idNumber, CaptchModel captcha, SimpleTaskCallBackListener listener) {
        call("/api/account/real.name", params("uid", uid, "realname", realName, "identify_card", idNumber, "captcha", captcha), AUTH, listener);
    }

    public void login(String account, String password, String uid, String accessKey, CaptchModel captcha, SimpleTaskCallBackListener listener) {
        call("/api/account/login", params("user_id", account, "pwd", password, "uid", uid, "access_key", accessKey, "captcha", captcha), AUTH, listener);
    }

    public void confirmAuth(String userAuth, SimpleTaskCallBackListener listener) {
        call("/api/account/confirm_auth", params("auth", userAuth), AUTH, listener);
    }

    public void appleLogin(String token, SimpleTaskCallBackListener listener) {
        call("/api/account/third.login", params("third_type", "apple", "code", token), AUTH, listener);
    }

    public void captchaLogin(String account, String code, String captchaKey, CaptchModel captcha, SimpleTaskCallBackListener listener) {
        call("/api/account/login.sms", params("tel", account, "code", code, "captcha_key", captchaKey, "captcha", captcha), AUTH, listener);
    }

    public void bindAccount(String accessKey, String account, SimpleTaskCallBackListener listener) {
        call("/api/account/third.bind", params("access_key", accessKey, "tel", account), AUTH, listener);
    }

    /** A login with the key an earlier step of the same login issued. */
    public void accountLogin(String key, CaptchModel captcha, SimpleTaskCallBackListener listener) {
        call("/api/account/login.key", params("key", key, "captcha", captcha), AUTH, listener);
    }

    public void sendCode(String target, String key, String buvid, CaptchModel captcha, SimpleTaskCallBackListener listener) {
        call("/api/account/sms.send", params("tel", target, "captcha_key", key, "buvid", buvid, "captcha", captcha), new Result() {
            @Override
            public void fill(JSONObject data, Bundle out) {
                out.putString("captcha_key", data.optString("captcha_key"));
            }
        }, listener);
    }

    /**
     * Creates the order, waiting for the answer: the cashier page url, the order number, the
     * WeChat app id and the pay extra.
     */
    public String[] createOrder(Activity activity, String accessKey, String uid, String accountUid, String username, String role, String outTradeNo,
                                String totalFee, String gameMoney, String subject, String itemDesc, String extensionInfo, String notifyUrl,
                                String orderSign, CaptchModel captcha, String serverId) throws ObraTixExceptionCode {
        JSONObject data = post("/api/account/pay.order", params("access_key", accessKey, "uid", uid, "account_uid", accountUid, "username", username,
                "role", role, "out_trade_no", outTradeNo, "total_fee", totalFee, "game_money", gameMoney, "subject", subject, "item_desc", itemDesc,
                "extension_info", extensionInfo, "notify_url", notifyUrl, "order_sign", orderSign, "captcha", captcha, "server_id", serverId));
        String url = data.optString("url");
        if (TextUtils.isEmpty(url)) {
            throw new ObraTixExceptionCode(-2001, "服务器返回数据异常");
        }
        return new String[]{url, data.optString("order_no"), data.optString("wechat_app_id"), data.optString("pay_extra")};
    }
}
