package com.bilibili.lib.okhttp;

import java.io.IOException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/*
<p>
This interceptor check if the request is Https scheme, if so, it will check if the ssl connection error is
due to certificate expire reasons, if so, fallback to http.
</p>
 */

public class HttpsFallbackInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            // only apply to https
            if (!request.isHttps() || !shouldFallback(e)) {
                throw e;
            }
            HttpUrl alterUrl = request.url()
                    .newBuilder()
                    .scheme("http")
                    .build();

            Request retryRequest = request.newBuilder()
                    .url(alterUrl)
                    .build();

            return chain.proceed(retryRequest);
        }
    }

    @Deprecated
    public void setEnable(boolean enable) {

    }

    private boolean shouldFallback(Throwable e) {
        Throwable cause = getRootCause(e);
        return cause instanceof CertificateExpiredException ||
            cause instanceof CertificateNotYetValidException;
    }

    private Throwable getRootCause(Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
            return getRootCause(cause);
        } else {
            return e;
        }
    }
}
