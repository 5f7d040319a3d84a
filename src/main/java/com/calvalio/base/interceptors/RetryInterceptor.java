package com.calvalio.base.interceptors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends a request again, up to MAX_RETRY more times, when it fails on the way or the server
 * answers 5xx.
 */
public class RetryInterceptor implements Interceptor {
    public static final int MAX_RETRY = 2;
    public static final long DELAY_MS = 300;

    @Override
    public Response intercept(Chain chain) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                Response response = chain.proceed(chain.request());
                if (response.code() < 500 || attempt >= MAX_RETRY) return response;
                response.close();
            } catch (IOException e) {
                if (attempt >= MAX_RETRY || "Canceled".equals(e.getMessage())) throw e;
            }
            try {
                Thread.sleep(DELAY_MS * (attempt + 1));
            } catch (InterruptedException e) {
                throw new IOException("Canceled");
            }
        }
    }
}
