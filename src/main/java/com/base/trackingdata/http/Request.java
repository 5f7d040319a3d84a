package com.base.trackingdata.http;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request built up step by step: with a body it is a POST, otherwise a GET whose params go in
 * the query. The callback runs on OkHttp's thread.
 */
public class Request {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private RequestBody body;

    Request(String url) {
        this.url = url;
    }

    public Request setParams(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public Request setHeaders(String key, String value) {
        headers.put(key, value == null ? "" : value);
        return this;
    }

    public Request setRequestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    public void execute(final StringCallback callback) {
        okhttp3.Request request;
        try {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) u.addQueryParameter(e.getKey(), e.getValue());
            okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(u.build());
            for (Map.Entry<String, String> e : headers.entrySet()) b.header(e.getKey(), e.getValue());
            request = (body == null ? b.get() : b.post(body)).build();
        } catch (Exception e) {
            if (callback != null) callback.onError(e);
            return;
        }
        HttpClientUtils.getInstance().client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String s = response.body() == null ? "" : response.body().string();
                    if (callback == null) return;
                    if (response.isSuccessful()) callback.onSuccess(s);
                    else callback.onError(new IOException("HTTP " + response.code() + " " + s));
                } catch (IOException e) {
                    if (callback != null) callback.onError(e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
