package com.calvalio.progurad;

import android.content.Context;

import com.http.lib.ClientConfig;
import com.http.lib.HostOverrideInterceptor;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A named HTTP client setup (the unnamed one is the default, getInstance) built from timeouts in seconds, headers and interceptors. */
public class AppConfig implements ClientConfig {
    public static final List<String> BASE_URLS = Arrays.asList("https://line1-sdk-app-api.example", "https://line3-sdk-app-api.example");
    /** The path availability checks ask when given none: the default setup's verify-channel path. */
    public static String defaultPath = "/";
    private static AppConfig instance;

    public final String name;
    public final OkHttpClient client;

    AppConfig(String name, OkHttpClient client) {
        this.name = name;
        this.client = client;
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) instance = new Builder(null).build();
        return instance;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public OkHttpClient getHttpClient() {
        return client;
    }

    public static class Builder {
        final OkHttpClient.Builder b = new OkHttpClient.Builder();
        String verifyChannelPath;
        boolean httpDnsEnabled;
        Dns httpDns;

        public Builder(Context context) {
        }

        public Builder verifyChannelPath(String path) {
            verifyChannelPath = path;
            return this;
        }

        public Builder connectTimeout(int seconds) {
            b.connectTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public Builder readTimeout(int seconds) {
            b.readTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public Builder writeTimeout(int seconds) {
            b.writeTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public Builder callTimeout(int seconds) {
            b.callTimeout(seconds, TimeUnit.SECONDS);
            return this;
        }

        public Builder debugMode(boolean debug) {
            DebugConfig.debug = debug;
            return this;
        }

        public Builder httpDnsEnabled(boolean enabled) {
            httpDnsEnabled = enabled;
            return this;
        }

        /** The resolver used when HTTP DNS is enabled. */
        public Builder dns(Dns dns) {
            httpDns = dns;
            return this;
        }

        public Builder headerProvider(final HeaderProvider provider) {
            b.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                    Request.Builder r = chain.request().newBuilder();
                    Map<String, String> headers = provider.getHeaders();
                    if (headers != null) {
                        for (Map.Entry<String, String> e : headers.entrySet()) {
                            if (e.getKey() != null && e.getValue() != null && chain.request().header(e.getKey()) == null) r.header(e.getKey(), e.getValue());
                        }
                    }
                    return chain.proceed(r.build());
                }
            });
            return this;
        }

        public Builder interceptors(Interceptor[] interceptors) {
            for (Interceptor i : interceptors) b.addInterceptor(i);
            return this;
        }

        public Builder eventListenerFactory(EventListener.Factory factory) {
            b.eventListenerFactory(factory);
            return this;
        }

        public AppConfig build() {
            AppConfig config = build(null);
            synchronized (AppConfig.class) {
                instance = config;
            }
            if (verifyChannelPath != null) defaultPath = verifyChannelPath;
            return config;
        }

        public AppConfig build(String name) {
            if (httpDnsEnabled && httpDns != null) b.dns(httpDns);
            b.addInterceptor(HostOverrideInterceptor.INSTANCE);
            return new AppConfig(name, b.build());
        }
    }
}
