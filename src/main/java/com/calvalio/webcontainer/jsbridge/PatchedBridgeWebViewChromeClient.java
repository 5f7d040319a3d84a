/*
 * Replaces the bridge's file chooser with a system "get content" picker that accepts any MIME
 * type. It ignores the page's FileChooserParams. It launches the picker from the current Activity,
 * or from the host Activity when there is no current one. The picked file reaches the page through
 * WebChromeClientActivityResultCallback.
 */
package com.calvalio.webcontainer.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.HookActivityResultUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class PatchedBridgeWebViewChromeClient extends BridgeWebViewChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PatchedBridgeWebViewChromeClient(BridgeWebView webView, BridgeTiny client) {
        super(webView, client);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 17315, new Class[]{WebView.class, ValueCallback.class, WebChromeClient.FileChooserParams.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        Activity activity = CommonUtils.getCurrentActivity() == null ? CommonUtils.getHostActivity() : CommonUtils.getCurrentActivity();
        // With no Activity to start the picker from, returning false tells the WebView that this
        // client will not invoke filePathCallback.
        if (activity == null) {
            return false;
        }
        HookActivityResultUtils.startActivityForResult(activity, Intent.createChooser(intent, "File Chooser"), new WebChromeClientActivityResultCallback(filePathCallback));
        // Returning true promises that filePathCallback will be called later, and the result
        // callback keeps that promise on both success and cancel.
        return true;
    }
}
