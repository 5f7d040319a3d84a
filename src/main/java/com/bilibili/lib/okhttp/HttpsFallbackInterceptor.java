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
This interceptor never retries a failed Https request over plain http, including when the ssl connection
error is due to certificate expire reasons; such errors are rethrown.
</p>
 */

public class HttpsFallbackInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            // https requests are never retried over plain http
            if (request.isHttps() || !shouldFallback(e)) {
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
