package com.base.apm.network;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

/**
 * Times each OkHttp call and hands the outcome to the running NetworkPlugin.
 */
public class SkynetEventListenerFactory implements EventListener.Factory {
    @Override
    public EventListener create(Call call) {
        return new EventListener() {
            private long start;
            private int code;

            @Override
            public void callStart(Call call) {
                start = SystemClock.elapsedRealtime();
            }

            @Override
            public void responseHeadersEnd(Call call, Response response) {
                code = response.code();
            }

            @Override
            public void callEnd(Call call) {
                end(call, null);
            }

            @Override
            public void callFailed(Call call, IOException ioe) {
                end(call, ioe);
            }

            private void end(Call call, IOException e) {
                NetworkPlugin plugin = NetworkPlugin.active;
                if (plugin != null) {
                    plugin.onRequestEnd(call.request().url().host(), call.request().url().encodedPath(), code,
                            SystemClock.elapsedRealtime() - start, e);
                }
            }
        };
    }
}
