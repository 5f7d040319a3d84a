/*
 * Keeps OkHttp cookies in a map held in memory. A stored cookie is replaced when a new one has the
 * same name, domain, path, secure flag and host-only flag. Expired cookies are dropped lazily,
 * when cookies are loaded. Every method that touches the map is synchronized on the jar.
 */
package com.bilibili.lib.okhttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class InMemoryCookieJar implements CookieJar {

    private HashMap<CookieKey, Cookie> cookieStore = new HashMap<>();

    /**
     * The response URL is not used; each cookie is keyed only by its own attributes, so a later
     * Set-Cookie with the same key overwrites the earlier one.
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        CookieKey key;
        for (Cookie cookie : cookies) {
            key = new CookieKey(cookie);
            cookieStore.put(key, cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        Iterator<Map.Entry<CookieKey, Cookie>> iterator = cookieStore.entrySet().iterator();
        List<Cookie> cookies = new ArrayList<>();
        for (; iterator.hasNext();) {
            Cookie saved = iterator.next().getValue();
            // Removing through the iterator avoids a ConcurrentModificationException. A cookie
            // that arrives already expired is still stored by saveFromResponse, but it is purged
            // here on the next load and never returned.
            if (saved.expiresAt() < System.currentTimeMillis()) {
                iterator.remove();
            } else if (saved.matches(url)) {
                cookies.add(saved);
            }
        }
        return cookies;
    }

    public synchronized void clearAll() {
        cookieStore.clear();
    }

    /**
     * Map key wrapping a cookie so that equality and hashing use only its identity fields, not its
     * value or expiry; hashCode mixes the same five fields that equals compares.
     */
    private static class CookieKey {
        private Cookie cookie;

        CookieKey(Cookie cookie) {
            this.cookie = cookie;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CookieKey)) {
                return false;
            }
            CookieKey them = (CookieKey) o;
            return them.cookie.name().equals(this.cookie.name())
                && them.cookie.domain().equals(this.cookie.domain())
                && them.cookie.path().equals(this.cookie.path())
                && (them.cookie.secure() == this.cookie.secure())
                && (them.cookie.hostOnly() == this.cookie.hostOnly());
        }

        @Override
        public int hashCode() {
            int hash = 17;
            hash = 31 * hash + cookie.name().hashCode();
            hash = 31 * hash + cookie.domain().hashCode();
            hash = 31 * hash + cookie.path().hashCode();
            hash = 31 * hash + (cookie.secure() ? 0 : 1);
            hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
            return hash;
        }
    }
}
