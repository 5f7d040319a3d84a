/*
 * Builds URLs with extra query parameters. urlWithObject turns an arbitrary object into a string
 * map through CommonTools.params2BodyMap and hands it to urlAddParams. urlAddParams appends the
 * form-encoded pairs after any existing query and keeps the fragment.
 */
package com.calvalio.webcontainer.util;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.Map;

public class WebContainerUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String urlWithObject(String str, Object obj) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str, obj}, null, patchRedirect, true, 17362, new Class[]{String.class, Object.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return urlAddParams(str, params2BodyMap(obj));
    }

    public static Map<String, String> params2BodyMap(Object params) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, null, patchRedirect, true, 17364, new Class[]{Object.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        if (params == null) {
            // A null object fails here with a NullPointerException instead of becoming an empty
            // map, so urlWithObject throws for null too.
            throw new NullPointerException("params2BodyMap target is null!");
        }
        return CommonTools.params2BodyMap(params);
    }

    /**
     * Appends the given parameters to the URL's query, keeping any existing query.
     */
    public static String urlAddParams(String url, Map<String, String> params) {
        String queryString;
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, params}, null, patchRedirect, true, 17363, new Class[]{String.class, Map.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            // With null or empty params the URL is returned untouched, without even being parsed.
            if (params != null && !params.isEmpty()) {
                URI uri = new URI(url);
                String old = uri.getRawQuery();
                StringBuilder keys = new StringBuilder();
                // Pairs follow the map's iteration order, and a null value becomes the text "null"
                // through String.valueOf.
                for (String key : params.keySet()) {
                    // Keys and values are form-encoded, so & and = inside a value stay part of it.
                    keys.append(URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8") + "&");
                }
                if (TextUtils.isEmpty(old)) {
                    queryString = keys.toString();
                } else {
                    queryString = old + "&" + keys.toString();
                }
                // Every pair was appended with a trailing &, so one is always left at the end and
                // is removed here.
                if ("&".equals(queryString.substring(queryString.length() - 1))) {
                    queryString = queryString.substring(0, queryString.length() - 1);
                }
                // Rebuilding from scheme, authority and path drops the old query and fragment,
                // which are re-attached below. Example: query a=1 and fragment top with params {b:
                // "x y"} give query a=1&b=x+y, followed by #top.
                String base = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null).toString();
                String fragment = uri.getRawFragment();
                url = base + "?" + queryString + (fragment == null ? "" : "#" + fragment);
            }
        } catch (URISyntaxException | UnsupportedEncodingException e) {
            // On a malformed URL or an encoding error the exception is only logged, and the
            // original url is returned unchanged.
            e.printStackTrace();
        }
        return url;
    }
}
