/*
 * Checks whether a server answers by sending an asynchronous HEAD request to baseUrl plus path, or
 * plus AppConfig.defaultPath when path is empty. The outcome goes through an optional
 * ResultCallback as true or false. Set the callback before checkAvailability, since both the early
 * rejection and the network callbacks read the field.
 */
package com.calvalio.progurad;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class UrlChecker {
    public String baseUrl;
    public String path;
    public ResultCallback callback;

    public interface ResultCallback {
        void onResult(boolean enable);
    }

    public UrlChecker(String baseUrl, String path) {
        this.baseUrl = baseUrl;
        this.path = path;
    }

    public static ResultCallback getCallback(UrlChecker checker) {
        return checker.callback;
    }

    public UrlChecker setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public void checkAvailability() {
        Request.Builder requestBuilder = new Request.Builder();
        // A non-null result from HttpUtils.checkUrl rejects the URL at once, reporting false
        // synchronously with no request sent.
        if (HttpUtils.checkUrl(baseUrl) != null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        requestBuilder.head().url(baseUrl + (TextUtils.isEmpty(path) ? AppConfig.defaultPath : path));
        AppConfig.getInstance().getHttpClient()
                .newCall(requestBuilder.build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // An I/O failure, such as no connection or a timeout, reports false.
                        if (getCallback(UrlChecker.this) != null) {
                            getCallback(UrlChecker.this).onResult(false);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (getCallback(UrlChecker.this) != null) {
                            // The result is true only when HttpUtils.isSuccessWithBody accepts the
                            // status code, and the response body is not read.
                            getCallback(UrlChecker.this).onResult(HttpUtils.isSuccessWithBody(response.code()));
                        }
                    }
                });
    }
}
