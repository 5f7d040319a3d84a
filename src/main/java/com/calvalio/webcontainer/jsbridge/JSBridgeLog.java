/*
 * Gates four Android log levels behind the bridge's debug switch. Each method first asks
 * PatchProxy; when that call reports the method as supported, it returns without logging.
 * Otherwise it writes to Logcat only while JSBridge.INSTANCE.getDEBUG() is true. The switch is
 * read on every call, so turning it on or off applies to the very next message.
 */
package com.calvalio.webcontainer.jsbridge;

import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

public class JSBridgeLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void d(String TAG, String info) {
        if (PatchProxy.proxy(new Object[]{TAG, info}, null, changeQuickRedirect, true, 17311, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A debug value of false drops the message entirely; nothing is buffered for later output.
        if (JSBridge.INSTANCE.getDEBUG()) {
            Log.d(TAG, info);
        }
    }

    public static void i(String TAG, String info) {
        if (PatchProxy.proxy(new Object[]{TAG, info}, null, changeQuickRedirect, true, 17312, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (JSBridge.INSTANCE.getDEBUG()) {
            Log.i(TAG, info);
        }
    }

    public static void w(String TAG, String info) {
        if (PatchProxy.proxy(new Object[]{TAG, info}, null, changeQuickRedirect, true, 17313, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (JSBridge.INSTANCE.getDEBUG()) {
            Log.w(TAG, info);
        }
    }

    public static void e(String TAG, String info) {
        if (PatchProxy.proxy(new Object[]{TAG, info}, null, changeQuickRedirect, true, 17314, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (JSBridge.INSTANCE.getDEBUG()) {
            Log.e(TAG, info);
        }
    }
}
