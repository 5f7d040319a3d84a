package com.calvalio.webcontainer.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Installs the bridge script in each page, lets UriIntercept take non-web schemes, and forwards
 * page events to the ClientCallback and to a WebViewClient set through BridgeWebView.
 */
public class BridgeWebViewClient extends WebViewClient {
    public final BridgeWebView webView;
    public final BridgeTiny bridgeTiny;
    public ClientCallback callback;
    public WebViewClient client;

    public BridgeWebViewClient(BridgeWebView webView, BridgeTiny bridgeTiny) {
        this.webView = webView;
        this.bridgeTiny = bridgeTiny;
    }

    public void setWebViewClientCallback(ClientCallback callback) {
        this.callback = callback;
    }

    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(BridgeTiny.BRIDGE_LOADED)) {
            bridgeTiny.injectJs();
            return true;
        }
        if (callback != null) callback.shouldOverrideUrlLoading(view, url);
        UriIntercept intercept = webView.getUriIntercept();
        if (intercept != null && intercept.shouldOverrideUrlLoading(view, url)) return true;
        return client != null && client.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (callback != null) callback.onPageStarted(view, url, favicon);
        if (client != null) client.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        bridgeTiny.injectJs();
        if (callback != null) callback.onPageFinished(view, url);
        if (client != null) client.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (callback != null) callback.onReceivedError(view, request, error);
        if (client != null) client.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        if (callback != null) callback.onReceivedHttpError(view, request, response);
        if (client != null) client.onReceivedHttpError(view, request, response);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (callback != null) callback.onReceivedSslError(view, handler, error);
        else if (client != null) client.onReceivedSslError(view, handler, error);
        else handler.cancel();
    }
}
