package com.calvalio.base.interceptors;

import android.text.TextUtils;

import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonTools;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Marks each request with its own id and, once the agreement allows device data, the device's
 * buvid.
 */
public class PreInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder().header("x-request-id", UUID.randomUUID().toString());
        String buvid = CommonTools.isAgreementNeedToShow() ? "" : UpDataModel.curBuvid();
        if (!TextUtils.isEmpty(buvid)) builder.header("Buvid", buvid);
        return chain.proceed(builder.build());
    }
}
