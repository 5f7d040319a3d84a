package com.calvalio.webcontainer.jsbridge;

import java.lang.ref.WeakReference;

/**
 * Holds the web view weakly, so a client built from it does not keep a destroyed view alive.
 */
public class BridgeWebViewHolder {
    public WeakReference<BridgeWebView> ref;

    public void setWebView(BridgeWebView webView) {
        ref = new WeakReference<>(webView);
    }

    public BridgeWebView getWebView() {
        return ref == null ? null : ref.get();
    }
}
