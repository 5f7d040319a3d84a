/*
 * Checks, builds and logs the pieces of OkHttp requests as static helpers. checkUrl reports a bad
 * URL by returning an exception rather than throwing it, and appendQuery, addHeaders and
 * buildFormBody each turn a map into a query string, a header set or a form body. Every method
 * first asks PatchProxy, and when the proxy reports itself supported, its result is used and the
 * body is skipped. Logging goes through logDebug, which prints only in debug builds.
 */
package com.calvalio.progurad;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;

import java.net.URLEncoder;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Exception checkUrl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, 18022, new Class[]{String.class}, Exception.class);
        if (proxy.isSupported) {
            return (Exception) proxy.result;
        }
        if (str == null || TextUtils.isEmpty(str)) {
            return new NullPointerException("url == null");
        }
        if (str.regionMatches(true, 0, "ws:", 0, 3)) {
            str = "http:" + str.substring(3);
        } else if (str.regionMatches(true, 0, "wss:", 0, 4)) {
            str = "https:" + str.substring(4);
        }
        if (HttpUrl.parse(str) == null) {
            return new IllegalArgumentException("unexpected url: " + str);
        }
        return null;
    }

    public static String appendQuery(String str, Map<String, Object> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, map}, (Object) null, changeQuickRedirect, true, 18018, new Class[]{String.class, Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            if (map != null && !map.isEmpty()) {
                StringBuilder sb = new StringBuilder(str);
                if (str.indexOf("?") > 0 && !str.endsWith("&")) {
                    sb.append("&");
                } else if (!str.contains("?")) {
                    sb.append("?");
                }
                for (String next : map.keySet()) {
                    String encode = URLEncoder.encode(String.valueOf(map.get(next)), "UTF-8");
                    sb.append(next).append("=").append(encode).append("&");
                }
                // drop the trailing "&"
                sb.deleteCharAt(sb.length() - 1);
                str = sb.toString();
            }
        } catch (Exception unused) {
            // on failure the url is returned unchanged
        }
        return str;
    }

    /**
     * Entries with null or empty values are left out. The built set is passed to
     * Request.Builder.headers, which replaces every header already on the builder rather than
     * adding to them.
     */
    public static Request.Builder addHeaders(Request.Builder builder, Map<String, String> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder, map}, (Object) null, changeQuickRedirect, true, 18021, new Class[]{Request.Builder.class, Map.class}, Request.Builder.class);
        if (proxy.isSupported) {
            return (Request.Builder) proxy.result;
        }
        if (map != null && !map.isEmpty()) {
            Headers.Builder builder2 = new Headers.Builder();
            for (String next : map.keySet()) {
                String str = map.get(next);
                if (!TextUtils.isEmpty(str)) {
                    builder2.add(next, str);
                }
            }
            builder.headers(builder2.build());
        }
        return builder;
    }

    /**
     * When z is true, values are assumed to be encoded already and go in as they are. Otherwise
     * they pass through Uri.encode first, so "a b" becomes "a%20b". Keys are always added as
     * given, and a null or empty map yields an empty form body.
     */
    public static RequestBody buildFormBody(Map<String, Object> map, boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map, new Byte(z ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 18019, new Class[]{Map.class, Boolean.TYPE}, RequestBody.class);
        if (proxy.isSupported) {
            return (RequestBody) proxy.result;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (map != null && !map.isEmpty()) {
            for (String next : map.keySet()) {
                String valueOf = String.valueOf(map.get(next));
                // values not already encoded are encoded here
                if (!z) {
                    valueOf = Uri.encode(valueOf);
                }
                builder.addEncoded(next, valueOf);
            }
        }
        return builder.build();
    }

    /**
     * Hands the runnable to the shared HttpClientUtils delivery by post rather than running it
     * here.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (!PatchProxy.proxy(new Object[]{runnable}, (Object) null, changeQuickRedirect, true, 18017, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            HttpClientUtils.getInstance().getDelivery().post(runnable);
        }
    }

    /**
     * Writes at error level, but only when DebugConfig.debug is on and the message is non-empty.
     */
    public static void logDebug(String str, String str2) {
        if (!PatchProxy.proxy(new Object[]{str, str2}, (Object) null, changeQuickRedirect, true, 18024, new Class[]{String.class, String.class}, Void.TYPE).isSupported && DebugConfig.debug && !TextUtils.isEmpty(str2)) {
            Log.e(str, str2);
        }
    }

    // 2xx status that carries a body (not 204 No Content / 205 Reset Content)
    public static boolean isSuccessWithBody(int code) {
        return code >= 200 && code < 300 && code != 204 && code != 205;
    }

    /**
     * Uses the shared LogConstants tag, so the same debug and non-empty gating applies.
     */
    public static void log(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect, true, 18023, new Class[]{String.class}, Void.TYPE).isSupported) {
            logDebug(LogConstants.TAG, str);
        }
    }
}
