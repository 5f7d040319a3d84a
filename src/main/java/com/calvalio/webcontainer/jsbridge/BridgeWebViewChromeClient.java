/*
 * Routes WebView chrome events to an optional WebChromeClientCallback. When chromeClientCallback
 * is set, window creation, window closing and the JavaScript alert, confirm and prompt dialogs go
 * to it; otherwise they fall back to WebChromeClient behaviour. The BridgeWebView and BridgeTiny
 * given to the constructor are kept in public fields. Every event override first consults
 * PatchProxy and, when it reports the call as supported, returns the patched result or returns at
 * once.
 */
package com.calvalio.webcontainer.jsbridge;

import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class BridgeWebViewChromeClient extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String TAG = "BridgeWebViewChromeClient";
    public BridgeTiny bridgeTiny;
    public BridgeWebView bridgeWebView;
    /**
     * Null until setWebChromeClientCallback is called. A null value selects the default behaviour
     * in each handler.
     */
    public WebChromeClientCallback chromeClientCallback;


    public BridgeWebViewChromeClient(BridgeWebView webView, BridgeTiny bridgeTiny) {
        this.bridgeTiny = bridgeTiny;
        this.bridgeWebView = webView;
    }

    /**
     * Unlike the other handlers, the default close handling runs even when a callback exists, and
     * it runs after the callback.
     */
    @Override
    public void onCloseWindow(WebView window) {
        if (PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, 17278, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != chromeClientCallback) {
            chromeClientCallback.onCloseWindow(window);
        }
        super.onCloseWindow(window);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The two booleans go into the argument array as Byte 1 or 0, while the type array
        // declares them as boolean. A patched result is unboxed as Boolean.
        Object[] objArr = {view, Byte.valueOf(isDialog ? (byte) 1 : (byte) 0), Byte.valueOf(isUserGesture ? (byte) 1 : (byte) 0), resultMsg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[4];
        clsArr[0] = WebView.class;
        Class cls = Boolean.TYPE;
        clsArr[1] = cls;
        clsArr[2] = cls;
        clsArr[3] = Message.class;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 17277, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // When a callback is present, it alone decides the result and the default handler is not
        // called.
        return null != chromeClientCallback
                ? chromeClientCallback.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
                : super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 17276, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return null != chromeClientCallback
                ? chromeClientCallback.onJsAlert(view, url, message, result)
                : super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 17275, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return null != chromeClientCallback
                ? chromeClientCallback.onJsConfirm(view, url, message, result)
                : super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url, message, defaultValue, result}, this, changeQuickRedirect, false, 17274, new Class[]{WebView.class, String.class, String.class, String.class, JsPromptResult.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Without a callback this returns false instead of calling super, which tells the WebView
        // that the app did not handle the prompt.
        return null != chromeClientCallback
                ? chromeClientCallback.onJsPrompt(view, url, message, defaultValue, result)
                : false;
    }

    /**
     * The callback can be replaced, or cleared with null, at any time, because each handler reads
     * the field when its event arrives.
     */
    public void setWebChromeClientCallback(WebChromeClientCallback webChromeClientCallback) {
        this.chromeClientCallback = webChromeClientCallback;
    }
}
