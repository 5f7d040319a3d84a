/*
 * Exposes one method to page scripts in a WebView and passes the string the page sends straight to
 * the callback given at construction.
 */
package com.calvalio.realname_web;

import android.webkit.JavascriptInterface;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

// 供 WebView 调用的 JS 接口，把页面返回的结果交给回调
public class WebResultBridge {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface ResultCallback {
        void onResult(String result);
    }

    public ResultCallback callback;

    public WebResultBridge(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * The annotation makes the WebView expose this method to JavaScript, and the WebView may call
     * it off the main thread.
     */
    @JavascriptInterface
    public void finishWithResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16582, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null callback the result is dropped silently.
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }
}
