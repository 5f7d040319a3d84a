/*
 * Starts connectivity monitoring by calling the static startup(Context) of
 * ConnectivityMonitorWrapper through reflection. If the class or method cannot be found, or the
 * call throws, the stack trace is printed and startup returns normally.
 */
package com.calvalio.lib.base.api;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class ConnectivityMonitorApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startup(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 14779, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Class.forName("com.calvalio.lib.wrapper.ConnectivityMonitorWrapper").getDeclaredMethod("startup", new Class[]{Context.class}).invoke((Object) null, new Object[]{context});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
