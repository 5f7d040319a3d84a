/*
 * Signs outgoing requests before OkHttp sends them. intercept passes each request to signRequest,
 * which collects the parameters into one map. These come from ShareUpDataModel's fields, from the
 * request's own query or form fields, and from an added timestamp and host domain. signRequest
 * rewrites the request with every value URL-encoded and appends a sign parameter. The sign comes
 * from computeSign, which calls signParams, which calls buildSignSource to join the sorted values
 * before signing them with ShareUpDataModel.appKey.
 */
package com.dorrelix.net;

import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.SignUtils;
import com.dorrelix.common.ShareUpDataModel;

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
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @Description: 签名拦截器
 */
public class ShareParamsSignInterceptors implements Interceptor {
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String DOMAIN = "domain";
    public static final String TIME_STAMP = "timestamp";
    public static final String SIGN = "sign";
    public static final String ITEM_NAME = "item_name";
    public static final String ITEM_DESC = "item_desc";


    /**
     * Sends the signed copy of the request down the chain, never the original.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = this.signRequest(request);
        return chain.proceed(request);
    }

    /**
     * Only GET requests and POST requests with a FormBody are rewritten. Any other method or body
     * type falls through to a plain rebuild of the same request.
     */
    public final Request signRequest(Request request) throws UnsupportedEncodingException {
        // Later puts overwrite earlier ones, so query or form values replace model fields that
        // have the same key.
        Map<String, String> params = new HashMap();
        Request.Builder builder = request.newBuilder();
        if (METHOD_GET.equals(request.method())) {
            HttpUrl.Builder mBuilder = request.url().newBuilder();
            mBuilder.addEncodedQueryParameter(TIME_STAMP,
                    String.valueOf(System.currentTimeMillis()));
            mBuilder.addEncodedQueryParameter(DOMAIN, request.url().host());
            HttpUrl httpUrl = mBuilder.build();
            // Returns decoded names, and queryParameter returns only the first value. A repeated
            // query key therefore keeps only its first value in the map.
            Set<String> paramsSet = httpUrl.queryParameterNames();
            Map<String, Object> mapBody = CommonTools.params2BodyMap(
                    new ShareUpDataModel());
            for (String key : mapBody.keySet()) {
                // The "" + concatenation turns a null field value into the text "null", which is
                // then encoded and signed as that text.
                params.put(key, "" + mapBody.get(key));
            }
            for (String s : paramsSet) {
                params.put(s, httpUrl.queryParameter(s));
            }
            // Starts again from the original URL without its query, not from mBuilder.
            HttpUrl.Builder httpUrlBuilder = request.url().newBuilder().encodedQuery(null);
            for (String key : params.keySet()) {
                // The map holds decoded values, so each one is URL-encoded here. URLEncoder writes
                // a space as '+'.
                httpUrlBuilder.addEncodedQueryParameter(key,
                        URLEncoder.encode(params.get(key), "UTF-8"));
            }
            // The sign is computed over the decoded values in params, not over the encoded strings
            // placed in the URL.
            httpUrlBuilder.addEncodedQueryParameter(SIGN, computeSign(params));
            builder.url(httpUrlBuilder.build());
        } else if (METHOD_POST.equals(request.method())) {
            RequestBody body = request.body();
            if (body instanceof FormBody) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                FormBody oldForm = (FormBody) request.body();
                for (int i = 0; i < oldForm.size(); i++) {
                    // Copies the existing fields in their already-encoded form, so values are not
                    // encoded twice.
                    formBodyBuilder.addEncoded(oldForm.encodedName(i), oldForm.encodedValue(i));
                }
                formBodyBuilder.addEncoded(TIME_STAMP, String.valueOf(System.currentTimeMillis()));
                formBodyBuilder.addEncoded(DOMAIN, request.url().host());
                Map<String, Object> mapBody = CommonTools.params2BodyMap(
                        new ShareUpDataModel());
                FormBody newForm = formBodyBuilder.build();
                for (String key : mapBody.keySet()) {
                    params.put(key, "" + mapBody.get(key));
                }
                for (int i = 0; i < newForm.size(); i++) {
                    // name and value decode the fields. A repeated form name keeps its last value
                    // here, unlike GET, which keeps the first.
                    params.put(newForm.name(i), newForm.value(i));
                }
                FormBody.Builder newFormBody = new FormBody.Builder();
                for (String key : params.keySet()) {
                    newFormBody.addEncoded(key, URLEncoder.encode(params.get(key), "UTF-8"));
                }
                newFormBody.addEncoded(SIGN, computeSign(params));
                // Replaces the original body entirely with the newly encoded fields plus the sign.
                builder.post(newFormBody.build());
            }
        }
        return builder.build();
    }

    public final String computeSign(Map<String, String> params) {
        return this.signParams(params);
    }

    public final String signParams(Map<String, String> params) {
        String signSource = this.buildSignSource(params);
        return SignUtils.sign(signSource, ShareUpDataModel.appKey);
    }

    public final String buildSignSource(Map<String, String> map) {
        // Keys sort in natural String order, so uppercase letters come before lowercase ones. Only
        // the values are joined, without keys or separators. For example, {b=2, a=1, item_name=x}
        // gives "12", because item_name and item_desc are skipped whatever their case.
        List<String> keys = new ArrayList(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (null != key && !key.equalsIgnoreCase(ITEM_NAME) && !key.equalsIgnoreCase(ITEM_DESC)) {
                sb.append(map.get(key));
            }
        }
        return sb.toString();
    }
}
