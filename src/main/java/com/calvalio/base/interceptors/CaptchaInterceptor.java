package com.calvalio.base.interceptors;

import android.os.Bundle;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.utils.CommonUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When the server answers CODE_CAPTCHA (risk control wants a captcha), shows the captcha screen,
 * waits for its answer on "cb_captcha" and sends the request again with the solution. A cancelled
 * captcha hands the first answer back unchanged.
 */
public class CaptchaInterceptor implements Interceptor {
    public static final int CODE_CAPTCHA = 200000;
    public static final long WAIT_MINUTES = 5;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (captchaCode(response) != CODE_CAPTCHA) return response;
        CaptchaH5Model captcha = askCaptcha();
        if (captcha == null) return response;
        response.close();
        return chain.proceed(withCaptcha(request, captcha));
    }

    static int captchaCode(Response response) {
        try {
            return new JSONObject(response.peekBody(1 << 20).string()).optInt("code");
        } catch (Throwable e) {
            return 0;
        }
    }

    public CaptchaH5Model askCaptcha() throws IOException {
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<CaptchaH5Model> result = new AtomicReference<>();
        CallbackManager.getInstance().registerCallback("cb_captcha", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle bundle) {
                result.set(bundle == null ? null : (CaptchaH5Model) bundle.getParcelable("cb_captcha"));
                latch.countDown();
            }
        });
        try {
            Router.getInstance().build("/gsc_captcha_library/CaptchaActivity").withString("key_captcha_type", "captcha").navigation(CommonUtils.getCurrentActivity());
        } catch (Throwable e) {
            return null;
        }
        try {
            latch.await(WAIT_MINUTES, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            throw new IOException("Canceled");
        }
        return result.get();
    }

    static Request withCaptcha(Request request, CaptchaH5Model c) {
        String[] kv = {"captcha_type", c.captcha_type, "ctoken", c.ctoken, "captcha", c.code,
                "challenge", c.challenge, "validate", c.validate, "seccode", c.seccode, "gt_user_id", c.userid};
        if (request.body() instanceof FormBody) {
            FormBody old = (FormBody) request.body();
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < old.size(); i++) form.addEncoded(old.encodedName(i), old.encodedValue(i));
            for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) form.add(kv[i], kv[i + 1]);
            return request.newBuilder().method(request.method(), form.build()).build();
        }
        HttpUrl.Builder url = request.url().newBuilder();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) url.setQueryParameter(kv[i], kv[i + 1]);
        return request.newBuilder().url(url.build()).build();
    }
}
