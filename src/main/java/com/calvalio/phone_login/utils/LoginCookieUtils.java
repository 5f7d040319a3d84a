/*
 * Keeps the web login cookie in a static field and copies it into the WebView CookieManager.
 * fetchCookies asks PhoneLoginPresenter for the cookie using the user's access_key, stores the
 * result, then calls syncCookies. syncCookies writes each cookie for every listed domain as a
 * header string built by buildCookieString, then flushes. clearCookies empties both the static
 * field and all WebView cookies, so a later syncCookies writes nothing until a new cookie is
 * fetched.
 */
package com.calvalio.phone_login.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CookieBean;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.phone_login.mvp.PhoneLoginPresenter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 登录 返回的cookie 工具
 */
public class LoginCookieUtils {

    /**
     * Shared state: set from the fetch callback, read by syncCookies and set to null by
     * clearCookies.
     */
    public static CookieBean loginCookie;

    public static CookieBean setLoginCookie(CookieBean loginCookie) {
        LoginCookieUtils.loginCookie = loginCookie;
        return LoginCookieUtils.loginCookie;
    }

    /**
     * 获取 web 登录态cookie
     */
    public static void fetchCookies(final Context context, UserInfoModel userInfo) {
        // A null userInfo falls back to the last user stored in the local database; if there is
        // none either, no request is made.
        if (userInfo == null) {
            userInfo = UserDbManager.getInstance().getLastLoginUser();
        }
        if (userInfo == null) {
            return;
        }
        PhoneLoginPresenter phoneLoginPresenter = new PhoneLoginPresenter();
        phoneLoginPresenter.getCookie(userInfo.access_key, new PhoneLoginPresenter.CookieCallback() {
            @Override
            public void onCookieLoaded(CookieBean cookie) {
                // The cookie is stored before syncing because syncCookies reads only the static
                // field, not the callback argument.
                setLoginCookie(cookie);
                syncCookies(context);
            }
        });
    }

    /**
     * Creates the singleton from the application context only when getInstance has none yet, so
     * later calls reuse it.
     */
    public static CookieSyncManager getCookieSyncManager(Context context) {
        CookieSyncManager cookieSyncManager;
        try {
            // 未调用 createInstance() 时，getInstance() 会抛出 IllegalStateException
            cookieSyncManager = CookieSyncManager.getInstance();
        } catch (IllegalStateException e) {
            cookieSyncManager = CookieSyncManager.createInstance(context.getApplicationContext());
        }
        return cookieSyncManager;
    }

    /**
     * 设置 登录态 cookie
     */
    public static void syncCookies(Context context) {
        // With no cookie loaded, nothing is written and no flush happens.
        if (loginCookie == null) {
            return;
        }

        final CookieManager cookieManager = CookieManager.getInstance();
        if (loginCookie != null && loginCookie.cookie_info != null) {
            CookieBean.CookieInfo cookieInfo = loginCookie.cookie_info;
            List<CookieBean.Cookie> cookies = cookieInfo.cookies;
            List<String> domains = cookieInfo.domains;
            // Every cookie is set on every domain, so 2 cookies and 3 domains give 6 setCookie
            // calls; if either list is null or empty, nothing is set but the flush below still
            // runs.
            if (cookies != null && !cookies.isEmpty() && domains != null && !domains.isEmpty()) {
                cookieManager.setAcceptCookie(true);

                for (CookieBean.Cookie cookie : cookies) {
                    for (String domain : domains) {
                        cookieManager.setCookie(domain, buildCookieString(cookie, domain));
                    }
                }
            }
        }

        // 写入 Cookie 到磁盘
        cookieManager.flush();
    }

    /**
     * Any exception from the CookieManager calls is caught and ignored, but the in-memory cookie
     * is already cleared first.
     */
    public static void clearCookies(Context context) {
        // 清除 java 内存中的 cookies
        loginCookie = null;

        try {
            final CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager != null) {
                cookieManager.setAcceptCookie(true);
                // 删除所有 Cookie
                cookieManager.removeAllCookies(null);
                // 删除所有与 session 相关的 Cookie
                cookieManager.removeSessionCookies(null);
                // 写入 Cookie 到磁盘
                cookieManager.flush();
            }
        } catch (Exception e) {
        }
    }

    public static String buildCookieString(CookieBean.Cookie cookie, String domain) {
        StringBuilder sb = new StringBuilder();
        Date date = new Date();
        // expires is taken as seconds and scaled to milliseconds, so expires = 1 formats as "Thu,
        // 01 Jan 1970 00:00:01 GMT".
        date.setTime(cookie.expires * 1000L);
        // The English locale keeps day and month names in English whatever the device language.
        // The zone is GMT, written by its short name.
        DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String expires = "Expires=" + dateFormat.format(date);
        // The result looks like "name=value; Domain=d; Expires=...", with no Path attribute.
        sb.append(cookie.name)
                .append("=")
                .append(cookie.value)
                .append("; Domain=")
                .append(domain)
                .append("; ")
                .append(expires);

        // Only the value 1 adds HttpOnly; any other value leaves it off.
        if (cookie.http_only == 1) {
            sb.append("; HttpOnly");
        }

        return sb.toString();
    }
}
