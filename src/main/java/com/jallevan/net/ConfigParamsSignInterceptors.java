/*
 * Rewrites each outgoing GET or POST before it is sent. It adds timestamp and domain (the URL
 * host) and merges in the shared ConfigUpDataModel values. It then re-emits every parameter
 * URL-encoded and appends a sign computed from the values sorted by key, leaving out item_name and
 * item_desc. Requests with any other method are rebuilt unchanged.
 */
package com.jallevan.net;

import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.SignUtils;
import com.jallevan.common.ConfigUpDataModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加Sign签名的interceptor
 * 配置更新使用
 */
public class ConfigParamsSignInterceptors implements Interceptor {
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String SIGN = "sign";
    public static final String DOMAIN = "domain";
    public static final String TIME_STAMP = "timestamp";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_DESC = "item_desc";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = signRequest(request);
        return chain.proceed(request);
    }

    /**
     * Common parameters are put into params first and the request's own parameters afterwards, so
     * on a duplicate key the request's value wins. HashMap ordering is unspecified, but the sign
     * does not depend on it because buildSignContent sorts the keys.
     */
    public final Request signRequest(Request request) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        Request.Builder builder = request.newBuilder();
        if (METHOD_GET.equals(request.method())) {
            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            // timestamp and domain are added before the names are collected, so both are included
            // in the signed set.
            urlBuilder.addEncodedQueryParameter(TIME_STAMP, String.valueOf(System.currentTimeMillis()));
            urlBuilder.addEncodedQueryParameter(DOMAIN, request.url().host());

            HttpUrl httpUrl = urlBuilder.build();
            Set<String> names = httpUrl.queryParameterNames();
            // query(null) strips the original query; every parameter is re-added from params,
            // which keeps keys from appearing twice.
            HttpUrl.Builder baseIUrlBuilder = request.url().newBuilder().query(null);
            //公共参数
            Map<String, Object> publicParamsMap = CommonTools.params2BodyMap(new ConfigUpDataModel());
            for (String key : publicParamsMap.keySet()) {
                //公共参数默认进sign
                params.put(key, publicParamsMap.get(key) + "");
            }
            for (String key : names) {
                // queryParameter returns the decoded value; it is encoded again on the next loop,
                // so a space is sent as "+", while the sign uses the decoded text.
                params.put(key, httpUrl.queryParameter(key));
            }
            for (String key : params.keySet()) {
                baseIUrlBuilder.addEncodedQueryParameter(key, URLEncoder.encode(params.get(key), "UTF-8"));
            }
            String sign = signParams(params);
            baseIUrlBuilder.addEncodedQueryParameter(SIGN, sign);
            builder.url(baseIUrlBuilder.build());
        } else if (METHOD_POST.equals(request.method())) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            // A body that is not a FormBody contributes no fields and is replaced by the form body
            // built below.
            if (request.body() instanceof FormBody) {
                FormBody formBody0 = (FormBody) request.body();
                for (int i = 0; i < formBody0.size(); i++) {
                    formBuilder.addEncoded(formBody0.encodedName(i), formBody0.encodedValue(i));
                }
            }
            formBuilder.addEncoded(TIME_STAMP, String.valueOf(System.currentTimeMillis()));
            formBuilder.addEncoded(DOMAIN, request.url().host());
            //公共参数
            Map<String, Object> publicParamsMap = CommonTools.params2BodyMap(new ConfigUpDataModel());
            FormBody formBody1 = formBuilder.build();
            for (String key : publicParamsMap.keySet()) {
                //公共参数默认进sign
                params.put(key, publicParamsMap.get(key) + "");
            }
            // formBody1.name and value decode what was copied in encoded form, so params holds
            // plain text just as in the GET branch.
            for (int i = 0; i < formBody1.size(); i++) {
                params.put(formBody1.name(i), formBody1.value(i));
            }
            FormBody.Builder baseFormBuilder = new FormBody.Builder();
            for (String key : params.keySet()) {
                baseFormBuilder.addEncoded(key, CommonTools.params2Str(URLEncoder.encode(params.get(key), "UTF-8")));
            }
            String sign = signParams(params);
            baseFormBuilder.addEncoded(SIGN, sign);
            builder.post(baseFormBuilder.build());
        }
        return builder.build();
    }

    //构建签名参数
    public final String signParams(Map<String, String> params) {
        return computeSign(params);
    }

    //生成签名
    public final String computeSign(Map<String, String> params) {
        String signValue = buildSignContent(params);
        return SignUtils.sign(signValue, ConfigUpDataModel.appKey);
    }

    /**
     * Joins only the values, with no keys or separators, in ascending String order of the keys,
     * where upper case sorts before lower case. For example, {b:"2", a:"1", item_name:"x"} gives
     * "12". The sign key is not in params yet because it is appended only after signing.
     */
    public final String buildSignContent(Map<String, String> params) {
        // 除去itemName为签名的值
        List<String> keys = new ArrayList<>(params.keySet());
        // Walking backwards keeps the remaining indices valid after a removal; equalsIgnoreCase
        // means "Item_Name" is dropped too.
        for (int i = keys.size() - 1; i >= 0; i--) {
            String value = keys.get(i);
            if (null != value && value.equalsIgnoreCase(ITEM_NAME)) {
                keys.remove(value);
            }
            if (null != value && value.equalsIgnoreCase(ITEM_DESC)) {
                keys.remove(value);
            }
        }

        //排序
        Collections.sort(keys);

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (key != null) {
                // A key mapped to null is appended by StringBuilder as the text "null".
                builder.append(params.get(key));
            }
        }
        return builder.toString();
    }

}
