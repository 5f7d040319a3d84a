/*
 * Sends tracking traffic over HTTP: getConfig fetches the remote tracking configuration, and the
 * reportInfo overloads upload a JSON payload. Each call builds a Request with
 * HttpClientUtils.doRequest and chained setters, and delivers the result only through a
 * StringCallback. A null or empty URL makes a call return at once, without sending anything and
 * without invoking the callback.
 */
package com.base.trackingdata.api;

import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.base.trackingdata.http.HttpClientUtils;
import com.base.trackingdata.http.Request;
import com.base.trackingdata.http.StringCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TrackApi {
    public static int reportCount;

    /**
     * The endpoint comes from Track.trackConfigUrl rather than from a parameter, and bdid is sent
     * under the key buvid.
     */
    public static void getConfig(String sdkType, String sdkVer, String gameId, String gameVer, String UID,
                                 String udid, String bdid, String ts, StringCallback callback) {
        if (TextUtils.isEmpty(Track.trackConfigUrl)) {
            return;
        }

        HttpClientUtils.doRequest(Track.trackConfigUrl)
                .setParams("sdk_type_id", sdkType)
                .setParams("sdk_ver", sdkVer)
                .setParams("game_id", gameId)
                .setParams("game_ver", gameVer)
                .setParams("user_id", UID)
                .setParams("udid", udid)
                .setParams("buvid", bdid)
                .setParams("ts", ts)
                .execute(callback);
    }

    /**
     * Makes a single attempt: trackInfo becomes a UTF-8 JSON body, and the callback is passed to
     * execute without a null check.
     */
    public static void reportInfo(String server, String appid, String topic, String sign, String trackInfo,
                                  StringCallback requestCallback) {
        if (TextUtils.isEmpty(server)) {
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), trackInfo);
        HttpClientUtils.doRequest(server)
                .setHeaders("L-App-Id", appid)
                .setHeaders("L-Topic-Id", topic)
                .setHeaders("L-Sign", sign)
                .setHeaders("Content-Type", "application/json")
                .setHeaders("Accept", "application/json")
                .setRequestBody(body)
                .execute(requestCallback);
    }

    public static void reportInfo(String url, String appid, String topic, String sign, String content,
                                  int retryNum, StringCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        Request request = HttpClientUtils.doRequest(url)
                .setHeaders("L-App-Id", appid)
                .setHeaders("L-Topic-Id", topic)
                .setHeaders("L-Sign", sign)
                .setHeaders("Content-Type", "application/json")
                .setHeaders("Accept", "application/json")
                .setRequestBody(body);
        // With retryNum 2, the same request can run up to three times before onError reaches the
        // caller.
        reportInfo(request, retryNum, callback);
    }

    // Executes the request, retrying up to retryNum more times on error
    public static void reportInfo(final Request request, final int retryNum, final StringCallback callback){
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String content) {
                if(callback != null){
                    callback.onSuccess(content);
                }
            }

            @Override
            public void onError(Exception exception) {
                // Each failure recurses with a count one lower, so the caller only sees the last
                // exception. A success at any attempt ends the chain, and the retries run back to
                // back with no delay.
                if(retryNum > 0) {
                    reportInfo(request, retryNum - 1, callback);
                    return;
                }
                if(callback != null){
                    callback.onError(exception);
                }
            }
        });
    }
}
