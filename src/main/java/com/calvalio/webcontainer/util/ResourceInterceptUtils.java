/*
 * Swaps a few fixed remote image URLs for images bundled in the app's assets, so a WebView request
 * for one of them is answered locally. The static block fills RES_MAP with URL-to-asset-name pairs
 * at class load. checkAndReplace looks the requested URL up there and, when the shared config
 * allows interception, wraps the opened asset in a PNG response; every other case yields null.
 */
package com.calvalio.webcontainer.util;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ResourceInterceptUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by the exact full URL string and valued by an asset file name; it is public and
     * mutable, so entries can be added at runtime.
     */
    public static HashMap<String, String> RES_MAP;

    /**
     * Serves a bundled asset in place of a known remote image, if interception is enabled.
     */
    public static WebResourceResponse checkAndReplace(Context context, String url) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        // When the patch proxy reports isSupported, its result replaces the whole method body;
        // every method in these files begins this way.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, url}, null, patchRedirect, true, 17342, new Class[]{Context.class, String.class}, WebResourceResponse.class);
        if (proxyResult.isSupported) {
            return (WebResourceResponse) proxyResult.result;
        }
        WebResourceResponse res = null;
        // Matching is exact, so the same image requested with a query string or another scheme is
        // not replaced.
        if (BaseConfigHolder.getInstance().isInterceptEnabled() && context != null && RES_MAP.containsKey(url)) {
            InputStream iStream = null;
            try {
                iStream = context.getAssets().open(RES_MAP.get(url));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (iStream != null) {
                Map<String, String> resHeader = new HashMap<>(2);
                resHeader.put("Access-Control-Allow-Origin", "*");
                resHeader.put("Access-Control-Allow-Headers", "Content-Type");
                // The MIME type is fixed to PNG whatever the asset holds, and the open stream
                // passes to the response without being closed here.
                res = new WebResourceResponse("image/png", "UTF-8", 200, "ok", resHeader, iStream);
            }
        }
        return res;
    }

    static {
        HashMap<String, String> hashMap = new HashMap<>();
        RES_MAP = hashMap;
        hashMap.put("https://i0.hdslb.com/bfs/game-static/3828e4dc20c3f258dbc4f1d3647d5994e07fc851.png", "gsc_web_intercept_errorpic.png");
        RES_MAP.put("https://static.zallatix.net/common/images/bilibili-logo-game-new-blue.png", "gsc_web_intercept_logo.png");
        RES_MAP.put("https://static.zallatix.com/sdk/authentication/img/logo_cartoon.png", "gsc_web_intercept_logo_cartoon.png");
        RES_MAP.put("https://static.zallatix.com/sdk/authentication/img/logo_enjoy.png", "gsc_web_intercept_logo_enjoy.png");
    }
}
