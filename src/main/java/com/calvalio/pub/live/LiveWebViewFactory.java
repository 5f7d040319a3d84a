/*
 * Supplies the live panel with its web page by creating a BLiveWebView for the context it is
 * given.
 */
package com.calvalio.pub.live;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.LivePanel;
import com.calvalio.progurad.WebPageView;

public class LiveWebViewFactory extends LivePanel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveWebViewFactory(Context context) {
        super(context);
    }

    @Override
    public WebPageView createView(Context context) {
        // A supported patch proxy result overrides the view; otherwise a fresh BLiveWebView is
        // built on every call, so views are never shared.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 15941, new Class[]{Context.class}, WebPageView.class);
        if (proxy.isSupported) {
            return (WebPageView) proxy.result;
        }
        return new BLiveWebView(context);
    }
}
