package com.http.lib;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.http.lib.request.PostRequest;
import com.http.lib.request.Request;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/** Entry of the HTTP client: builds requests, holds the client setups and the main-thread delivery. */
public class HttpClientUtils {
    private static final HttpClientUtils INSTANCE = new HttpClientUtils();
    private static Context context;
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final Configs configs = new Configs();
    private OkHttpClient defaultClient;
    private String appKey;
    private List<String> needVerifySignPaths;

    public static HttpClientUtils getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    public HttpClientUtils init(Application application) {
        context = application;
        return this;
    }

    public Configs config() {
        return configs;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setNeedVerifySignPaths(List<String> paths) {
        needVerifySignPaths = paths;
    }

    /** The client of the setup named tag, else of the unnamed setup, else a plain one. */
    public synchronized OkHttpClient client(String tag) {
        ClientConfig config = configs.configs.get(tag);
        if (config == null) {
            config = configs.configs.get(null);
        }
        if (config != null) {
            return config.getHttpClient();
        }
        if (defaultClient == null) {
            defaultClient = new OkHttpClient.Builder().addInterceptor(HostOverrideInterceptor.INSTANCE).build();
        }
        return defaultClient;
    }

    public static Request doGet(String baseUrl) {
        return new Request("GET", Collections.singletonList(baseUrl));
    }

    public static Request doGet(List<String> baseUrls) {
        return new Request("GET", baseUrls);
    }

    public static Request doPost(String baseUrl) {
        return new PostRequest(baseUrl);
    }

    public static Request doPost(List<String> baseUrls) {
        return new PostRequest(baseUrls);
    }

    public static class Configs {
        private final Map<String, ClientConfig> configs = new HashMap<>();

        public Configs addConfig(ClientConfig config) {
            synchronized (INSTANCE) {
                configs.put(config.getName(), config);
            }
            return this;
        }
    }
}
