package com.calvalio.base.interceptors;

import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.utils.CommonParamUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the public params the path asks for and the server timestamp to every GET query or form
 * POST, then the sign over all of them and any URL query (CommonParamUtils.generateSign). The
 * request's own params win over public ones of the same name.
 */
public class ParamsSignInterceptors implements Interceptor {
    public static final String SIGN = "sign";

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(signRequest(chain.request()));
    }

    public Request signRequest(Request request) {
        boolean get = "GET".equals(request.method());
        if (!get && !(request.body() instanceof FormBody)) {
            return request;
        }
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> e : CommonParamUtils.generateParamsByPath(request.url().encodedPath()).entrySet()) {
            if (e.getValue() != null) params.put(e.getKey(), e.getValue());
        }
        params.put("timestamp", String.valueOf(GSCBaseConfig.getInstance().getTimestamp()));
        HttpUrl url = request.url();
        for (String name : url.queryParameterNames()) params.put(name, url.queryParameter(name));
        if (!get) {
            FormBody form = (FormBody) request.body();
            for (int i = 0; i < form.size(); i++) params.put(form.name(i), form.value(i));
        }
        params.remove(SIGN);
        String sign = CommonParamUtils.generateSign(params);
        if (get) {
            HttpUrl.Builder builder = url.newBuilder().query(null);
            for (Map.Entry<String, String> e : params.entrySet()) builder.addQueryParameter(e.getKey(), e.getValue());
            return request.newBuilder().url(builder.addQueryParameter(SIGN, sign).build()).build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!url.queryParameterNames().contains(e.getKey())) builder.add(e.getKey(), e.getValue());
        }
        return request.newBuilder().method(request.method(), builder.add(SIGN, sign).build()).build();
    }
}
