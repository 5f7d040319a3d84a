/*
 * Sends GET and POST requests through HttpManager under one client tag, SHARE_HTTP_CLIENT_FLAG.
 * initShareHttpClient registers a client config under that tag with a ShareParamsSignInterceptors
 * interceptor. Both request methods set the same tag on each request, so initShareHttpClient is
 * meant to be called with a Context before any request is made.
 */
package com.dorrelix.net;

import android.content.Context;

import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

import unnamed.HttpManager;
import unnamed.RequestCallback;
import unnamed.HttpClientConfig;

/**
 * @Description: 请求网络类
 */
public class ShareHttpClient {

    public static final String SHARE_HTTP_CLIENT_FLAG = "shareHttpClient";
    public static ShareHttpClient shareHttpClient;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static ShareHttpClient getInstance() {
        if (shareHttpClient == null) {
            shareHttpClient = new ShareHttpClient();
        }
        return shareHttpClient;
    }

    /**
     * Builds the HttpManager with the given Context and registers a config carrying the signing
     * interceptor and this class's tag.
     */
    public void initShareHttpClient(Context context) {
        HttpManager.getInstance().setContext(context).build().init(new HttpClientConfig.Builder(context)
                .setInterceptors(new Interceptor[]{new ShareParamsSignInterceptors()})
                .setTag(SHARE_HTTP_CLIENT_FLAG));
    }

    /**
     * @param params       请求参数
     * @param baseReqUrl   域名
     * @param finalReqUrl  请求url
     * @param timeout      超时设置
     * @param switchReqNum 切换次数
     * @param callback     回调信息
     */
    public void requestGetNet(Map<String, Object> params, List<String> baseReqUrl,
                              String finalReqUrl,
                              long timeout, int switchReqNum, final RequestCallback callback) {
        // Uses baseReqUrl as the list of base hosts and appends finalReqUrl as the path.
        // switchReqNum is passed as the maximum number of host switches, and the result goes to
        // callback.
        HttpManager.get(baseReqUrl).setHttpClientTag(SHARE_HTTP_CLIENT_FLAG)
                .setRequestPath(finalReqUrl)
                .setParams(params)
                .setTimeout(timeout)
                .setMaxSwitchTimes(switchReqNum)
                .execute(callback);
    }

    /**
     * @param params       请求参数
     * @param baseReqUrls  域名
     * @param finalReqUrl  请求url
     * @param timeout      超时设置
     * @param switchReqNum 切换次数
     * @param callback     回调信息
     */
    public void requestPostNet(Map<String, Object> params, List<String> baseReqUrls,
                               String finalReqUrl, long timeout, int switchReqNum,
                               final RequestCallback callback) {
        // Works the same way as requestGetNet, but builds a POST request from baseReqUrls.
        HttpManager.post(baseReqUrls).setHttpClientTag(SHARE_HTTP_CLIENT_FLAG)
                .setRequestPath(finalReqUrl)
                .setParams(params)
                .setTimeout(timeout)
                .setMaxSwitchTimes(switchReqNum)
                .execute(callback);
    }


}
