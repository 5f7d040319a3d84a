/*
 * Declares the events a WebView client passes on to a listener: page start and finish, URL
 * loading, and network, HTTP and SSL errors.
 */
package com.calvalio.webcontainer.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface ClientCallback {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    /**
     * Returns nothing, so an implementation only hears about the URL and cannot report whether the
     * load was handled.
     */
    void shouldOverrideUrlLoading(WebView view, String url);

    void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response);

    /**
     * The handler is passed along so the implementation can proceed or cancel after the SSL error.
     */
    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

}
