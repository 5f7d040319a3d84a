/*
 * Gets SharedPreferences by calling the static getBLSharedPreferences of BLKVWrapper through
 * reflection. The class and method are looked up by name and parameter types on every call.
 */
package com.calvalio.lib.base.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class BLKVApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static SharedPreferences getBLSharedPreferences(Context context, String spName, boolean shouldMultiProcess) {
        // For the proxy arguments the flag is packed as a Byte of 1 or 0. The reflective call
        // itself passes it as a Boolean.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, spName, Byte.valueOf(shouldMultiProcess ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 14778, new Class[]{Context.class, String.class, Boolean.TYPE}, SharedPreferences.class);
        if (proxy.isSupported) {
            return (SharedPreferences) proxy.result;
        }
        try {
            return (SharedPreferences) Class.forName("com.calvalio.lib.wrapper.BLKVWrapper").getDeclaredMethod("getBLSharedPreferences", new Class[]{Context.class, String.class, Boolean.TYPE}).invoke((Object) null, new Object[]{context, spName, Boolean.valueOf(shouldMultiProcess)});
        } catch (Exception e) {
            // Any failure, whether a missing class, a missing method or an exception from the
            // call, is printed and turned into null, so callers must handle a null result.
            e.printStackTrace();
            return null;
        }
    }
}
