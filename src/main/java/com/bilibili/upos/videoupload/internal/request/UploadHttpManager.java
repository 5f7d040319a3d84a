/*
 * Holds one static OkHttpClient for uploads. It is built on the first get() call from the shared
 * client, with 150-second timeouts, a user-agent interceptor and logging. The provider's values
 * are read only then, and later get() calls ignore their argument.
 */
package com.bilibili.upos.videoupload.internal.request;

import com.bilibili.lib.okhttp.OkHttpClientWrapper;
import com.bilibili.upos.videoupload.UploadProvider;
import com.bilibili.upos.videoupload.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络请求管理类
 */
public class UploadHttpManager {

    private final OkHttpClient mOkHttpClient;
    private static volatile UploadHttpManager sInstance;

    private UploadHttpManager(String userAgent) {
        // Interceptors run in the order added, so the logger sees the request after
        // UserAgentInterceptor has passed it on.
        mOkHttpClient = OkHttpClientWrapper.get().newBuilder()
                .readTimeout(150, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .connectTimeout(150, TimeUnit.SECONDS)
                .addInterceptor(new UserAgentInterceptor(userAgent))
                .addInterceptor(new HttpLogInterceptor(LogUtils::logInfo))
                .build();
    }

    public static UploadHttpManager get(UploadProvider uploadProvider) {
        if (sInstance == null) {
            synchronized (UploadHttpManager.class) {
                if (sInstance == null) {
                    String userAgent = buildUserAgent(uploadProvider.getVersionCode(), uploadProvider.getMobiApp(), uploadProvider.getMid() + "");
                    sInstance = new UploadHttpManager(userAgent);
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Returns a builder from this client, for callers that need different settings while sharing
     * its connection pool and dispatcher.
     */
    public OkHttpClient.Builder newBuilder() {
        return getOkHttpClient().newBuilder();
    }

    public static String buildUserAgent(String versionCode, String mobiApp, String mid) {
        // For example, ("100", "android", "42") gives "build:100  mobi_app:android  mid:42  ",
        // with each field followed by two spaces.
        StringBuilder builder = new StringBuilder("build:");
        builder.append(versionCode).append("  ");
        builder.append("mobi_app:").append(mobiApp).append("  ");
        builder.append("mid:").append(mid).append("  ");
        return builder.toString();
    }

}
