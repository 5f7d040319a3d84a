package com.http.lib;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** With the system property gsc.server set, sends every request for another host (the *.example ones and the few real hosts the code names) to that server instead. */
public final class HostOverrideInterceptor implements Interceptor {
    public static final HostOverrideInterceptor INSTANCE = new HostOverrideInterceptor();

    public static String rewrite(String url) {
        HttpUrl target = target(url == null ? null : HttpUrl.parse(url));
        return target == null ? url : target.toString();
    }

    private static HttpUrl target(HttpUrl url) {
        String server = System.getProperty("gsc.server");
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (url == null || base == null || url.host().equals(base.host())) {
            return null;
        }
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = target(request.url());
        return chain.proceed(target == null ? request : request.newBuilder().url(target).build());
    }
}
