/*
 * Adapts a CookieStore to OkHttp's CookieJar. The cookies from each response are passed to the
 * store, and the store is asked for the cookies to send with each request.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class StoreCookieJar
implements CookieJar {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CookieStore store;

    public StoreCookieJar(CookieStore cookieStore) {
        // Rejecting null here means the later store calls cannot fail on a missing store.
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null!");
        }
        this.store = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        if (PatchProxy.proxy(new Object[]{httpUrl, list}, this, changeQuickRedirect, false, 17833, new Class[]{HttpUrl.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.store.saveCookies(httpUrl, list);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{httpUrl}, this, changeQuickRedirect, false, 17834, new Class[]{HttpUrl.class}, List.class);
        if (proxyResult.isSupported) {
            return (List)proxyResult.result;
        }
        // Whatever list the store returns is handed straight back to OkHttp.
        List<Cookie> cookies = this.store.loadCookies(httpUrl);
        return cookies;
    }
}
