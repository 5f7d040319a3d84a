/*
 * Contract for a view that loads URLs, exposes its WebView and toggles toolbar and error view.
 */
package com.calvalio.progurad;

import android.webkit.WebView;

public interface WebPageView {

    void loadUrl(String value);
    WebView getWebView();
    void showToolbar(boolean isShow);
    void showErrorView(boolean isShow);
}
