/*
 * Adds headers supplied by a subclass to each outgoing OkHttp request. intercept asks extraHeaders
 * once per request, and a null or empty map sends the request unchanged. Otherwise addHeaders
 * copies the request's headers and appends each pair with a non-empty value, and the request is
 * rebuilt with the result. When PatchProxy reports isSupported, its result replaces this path.
 */
package com.calvalio.progurad;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Subclasses supply extra headers through extraHeaders; each non-empty value is added to every request
 * that passes through.
 */
public abstract class BaseHeaderInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseHeaderInterceptor() {
    }

    public abstract Map<String, String> extraHeaders();

    public final Headers addHeaders(Request request, Map<String, String> extraHeaders) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, extraHeaders}, this, changeQuickRedirect, false, 17941, new Class[]{Request.class, Map.class}, Headers.class);
        if (result.isSupported) {
            return (Headers)result.result;
        } else {
            Headers headers = request.headers();
            if (headers != null && extraHeaders != null) {
                Headers.Builder builder = headers.newBuilder();
                Iterator iterator = extraHeaders.keySet().iterator();

                while(iterator.hasNext()) {
                    String key = (String)iterator.next();
                    String value = extraHeaders.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        builder.add(key, value);
                    }
                }

                return builder.build();
            } else {
                // Null here tells intercept to proceed with the original request unchanged.
                return null;
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 17942, new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response)result.result;
        } else {
            Request request = chain.request();
            Map extraHeaders;
            // extraHeaders is called once and its result reused for both the emptiness check and
            // addHeaders.
            if ((extraHeaders = this.extraHeaders()) != null && !extraHeaders.isEmpty()) {
                Headers headers;
                if ((headers = this.addHeaders(request, extraHeaders)) == null) {
                    return chain.proceed(request);
                } else {
                    Request.Builder builder;
                    return chain.proceed((builder = request.newBuilder()).headers(headers).build());
                }
            } else {
                return chain.proceed(request);
            }
        }
    }
}
