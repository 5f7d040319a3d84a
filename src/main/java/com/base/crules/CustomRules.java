/*
 * Loads the custom_rules native library when the class is first initialized and exposes its native
 * calls (a version string, a token map, and string encode and decode) next to small Java helpers
 * built on the shared static ref. An IProvider is stored at construction. buildKey, offsetRef and
 * modRef all read ref, which nothing in this class assigns.
 */
package com.base.crules;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class CustomRules {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, when the class initializes; if the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("custom_rules");
    }

    public interface IProvider {
        int getVersion();

        String getCdid();

        String getUdid();

        String getRule();

        String getID();

        String getDeviceInfo();
    }

    public static long ref;

    public static native String getVersion();

    public native Map<String, String> getTokens(HashMap<String, String> map);

    public native String encodeStr(String str);

    public native String decodeStr(String str);

    public final IProvider mProvider;

    public CustomRules(IProvider iProvider) {
        this.mProvider = iProvider;
    }

    public String buildKey(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 1996, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Joins ref and the two strings with semicolons. With ref 42, "a" and "b" the key is
        // "42;a;b", and a null argument appears as "null".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(ref);
        stringBuffer.append(";");
        stringBuffer.append(str);
        stringBuffer.append(";");
        stringBuffer.append(str2);
        return stringBuffer.toString();
    }

    public long offsetRef(int offset) {
        return ref + ((long)offset);
    }

    /**
     * A zero i throws ArithmeticException. A negative ref gives a result that is zero or negative,
     * because Java's % keeps the sign of the dividend.
     */
    public long modRef(int i) {
        return ref % ((long) i);
    }
}
