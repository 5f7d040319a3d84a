package com.calvalio.base.interceptors;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports each call's path, HTTP status (or error) and time taken.
 */
public class NetworkMonitorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long started = System.currentTimeMillis();
        String status = "ERROR_CONNECTION";
        try {
            Response response = chain.proceed(request);
            status = String.valueOf(response.code());
            return response;
        } finally {
            Map<String, String> params = new HashMap<>();
            params.put("url", request.url().scheme() + "://" + request.url().host() + request.url().encodedPath());
            params.put("status", status);
            params.put("started", String.valueOf(started));
            params.put("elapsed", String.valueOf(System.currentTimeMillis() - started));
            try {
                Track.getInstance().reportCustomEvent(false, "network", "APM-NET-CALL", request.url().encodedPath(), LogLevel.normal.getLevel(), params);
            } catch (Throwable ignored) {
            }
        }
    }
}
