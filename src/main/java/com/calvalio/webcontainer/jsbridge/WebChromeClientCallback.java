/*
 * Abstract base with default handlers for a set of chrome events. The handlers that return a value
 * return false, which means "not handled" in the sense of WebChromeClient's methods of the same
 * names. Subclasses such as UriIntercept override only the events they care about and attach
 * through BridgeWebView.setWebChromeClientCallback.
 */
package com.calvalio.webcontainer.jsbridge;

import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;

public abstract class WebChromeClientCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onReceivedTitle(WebView webView, String str) {
    }

    public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        return false;
    }

    public boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        return false;
    }

    public boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        return false;
    }

    public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        return false;
    }

    public void onCloseWindow(WebView webView) {
    }
}
