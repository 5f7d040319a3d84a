package com.calvalio.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.interceptors.CaptchaInterceptor;
import com.calvalio.base.interceptors.RetryInterceptor;
import com.calvalio.base.model.CaptchaH5Model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {
    /** Answers the queued statuses/bodies in turn, recording each request it saw. */
    static class Server implements Interceptor {
        final List<Request> seen = Collections.synchronizedList(new ArrayList<Request>());
        final Object[] answers;

        Server(Object... answers) {
            this.answers = answers;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Object a = answers[Math.min(seen.size(), answers.length - 1)];
            seen.add(chain.request());
            if (a instanceof IOException) throw (IOException) a;
            int code = a instanceof Integer ? (Integer) a : 200;
            String body = a instanceof String ? (String) a : "{}";
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
                    .body(ResponseBody.create(body, null)).build();
        }
    }

    static Response call(Interceptor under, Server server) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(under).addInterceptor(server).build();
        Request request = new Request.Builder().url("https://api.sdk.example/api/external/login/v3").post(new FormBody.Builder().add("uid", "7").build()).build();
        return client.newCall(request).execute();
    }

    @Test
    public void retryResendsAfterFailuresUntilAnAnswer() throws IOException {
        Server server = new Server(new IOException("reset"), 503, "{\"code\":0}");
        Response response = call(new RetryInterceptor(), server);
        assertEquals(200, response.code());
        assertEquals(3, server.seen.size());
    }

    @Test
    public void captchaIsAskedAndTheRequestResentWithItsSolution() throws Exception {
        final Server server = new Server("{\"code\":200000}", "{\"code\":0}");
        final AtomicReference<Object> result = new AtomicReference<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(call(new CaptchaInterceptor(), server).body().string());
                } catch (IOException e) {
                    result.set(e);
                }
            }
        }).start();
        CaptchaH5Model solved = new CaptchaH5Model();
        solved.captcha_type = "image";
        solved.ctoken = "ct-1";
        solved.code = "ab12";
        Bundle bundle = new Bundle();
        bundle.putParcelable("cb_captcha", solved);
        // The captcha screen answers once the interceptor waits for it.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(100);
            if (server.seen.size() == 1) CallbackManager.getInstance().getCallback().callback("cb_captcha", bundle);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("{\"code\":0}", result.get());
        assertEquals(2, server.seen.size());
        FormBody resent = (FormBody) server.seen.get(1).body();
        String fields = "";
        for (int i = 0; i < resent.size(); i++) fields += resent.name(i) + "=" + resent.value(i) + "&";
        assertEquals("uid=7&captcha_type=image&ctoken=ct-1&captcha=ab12&", fields);
    }
}
