/*
 * Builds and immediately destroys one WebView from the application context, and records success in
 * a static flag so later calls return at once. A failure is swallowed and leaves the flag false,
 * so the next call tries again.
 */
package com.calvalio.skin.base;

import android.content.Context;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class WebViewWarmup {
    public transient static ChangeQuickRedirect changeQuickRedirect;
    public static boolean initialized = false;

    /**
     * Creates and destroys a WebView once; returns whether that succeeded.
     */
    public static boolean initWebView(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16888, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            // Once the flag is true, every later call returns here without touching WebView.
            if (initialized) return initialized;
            WebView webView = new WebView(context.getApplicationContext());
            webView.destroy();
            initialized = true;
        } catch (Throwable ignored) {
        }
        return initialized;
    }
}
