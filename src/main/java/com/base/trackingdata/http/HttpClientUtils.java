package com.base.trackingdata.http;

import com.http.lib.HostOverrideInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The tracker's own HTTP client.
 */
public class HttpClientUtils {
    private static final HttpClientUtils INSTANCE = new HttpClientUtils();
    private volatile OkHttpClient client;

    public static HttpClientUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(HostOverrideInterceptor.INSTANCE).build();
        }
    }

    OkHttpClient client() {
        if (client == null) init();
        return client;
    }

    public static Request doRequest(String url) {
        return new Request(url);
    }
}
