/*
 * An OkHttp interceptor that appends a fixed set of device, app and user query parameters to each
 * GET request before passing it down the chain, while other methods go out untouched. The user id
 * comes from the user info service, which is looked up by router path. The remaining values come
 * from UpDataModel. While CommonTools reports that the agreement still needs showing, the user id,
 * brand and model are sent as empty values. Any exception while building the parameters is
 * swallowed, and the request then proceeds unchanged.
 */
package com.calvalio.pub.deploy;

import android.os.Build;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.model.HttpMethod;

import java.io.IOException;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // When the patch proxy reports the call as supported, its result replaces the whole method
        // body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 15907, new Class[]{Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request originalRequest = chain.request();
        Request.Builder builder;
        // Starts as a plain copy of the original request and is replaced only after every
        // parameter has been added, so a failure midway never sends a half-built URL.
        builder = originalRequest.newBuilder();
        HttpUrl httpUrl = originalRequest.url();
        try {
            //获取当前用户登录信息
            UserInfoService service =  (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
            if (TextUtils.equals(HttpMethod.GET.getMethod(), originalRequest.method())) {
                HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
                String requestId = UUID.randomUUID().toString();
                urlBuilder.addQueryParameter("requestId", requestId);
                String buvid = UpDataModel.curBuvid();
                // With no buvid, the random requestId doubles as deviceId, so both parameters
                // carry the same UUID.
                urlBuilder.addQueryParameter("deviceId", TextUtils.isEmpty(buvid)
                        ? requestId : buvid);
                urlBuilder.addQueryParameter("gameId", UpDataModel.getGame_id());
                urlBuilder.addQueryParameter("channelId", UpDataModel.getChannel_id());
                urlBuilder.addQueryParameter("sdkVersion", UpDataModel.getSdk_ver());
                if (CommonTools.isAgreementNeedToShow()){
                    urlBuilder.addQueryParameter("userId", "");
                    urlBuilder.addQueryParameter("deviceBrand", "");
                    urlBuilder.addQueryParameter("deviceModel", "");
                }else {
                    //登录后替换用户id
                    urlBuilder.addQueryParameter("userId",service.queryLastLoginInfo() !=null ? service.queryLastLoginInfo().uid:"");
                    urlBuilder.addQueryParameter("deviceBrand", UpDataModel.brand());
                    urlBuilder.addQueryParameter("deviceModel", UpDataModel.model());
                }
                urlBuilder.addQueryParameter("productId","1");
                // 平台 android
                urlBuilder.addQueryParameter("os", "android");
                // Sent as the numeric API level; for example, SDK_INT 33 gives osVersion=33.
                urlBuilder.addQueryParameter("osVersion", String.valueOf(android.os.Build.VERSION.SDK_INT));
                builder = originalRequest.newBuilder().url(urlBuilder.build());
            }
        } catch (Exception e) {
        }
        return chain.proceed(builder.build());
    }
}
