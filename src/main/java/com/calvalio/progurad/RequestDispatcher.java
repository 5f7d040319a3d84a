package com.calvalio.progurad;

import com.http.lib.HttpClientUtils;
import com.http.lib.callback.Callback;

import java.util.List;
import java.util.Map;

/** POSTs a live request to path on the first reachable base url. */
public class RequestDispatcher {
    public static <T> void dispatch(Map<String, Object> params, List<String> baseUrls, String path, long timeout, int maxRetry, String clientTag, Callback<T> callback) {
        HttpClientUtils.doPost(baseUrls).setRequestPath(path).setParams(params).setTimeout(timeout).setMaxSwitchTimes(maxRetry)
                .setHttpClientTag(clientTag).execute(callback);
    }
}
