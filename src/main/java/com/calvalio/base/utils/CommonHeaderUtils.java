/*
 * Builds a map of common headers, which here holds only the SDK version read from application
 * meta-data under ONE_SDK_VERSION. Each call makes a new HashMap, and any exception while reading
 * is swallowed, so callers get an empty map rather than an error.
 */
package com.calvalio.base.utils;

import android.content.Context;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class CommonHeaderUtils {

    public static final String HEADER_ONE_SDK_VERSION = "one-sdk-ver";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 公共头信息
     */
    public static Map<String, String> commonHeaders(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                context
        }, null, changeQuickRedirect, true, 13307, new Class[]{
                Context.class
        }, Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        Map<String, String> headers = new HashMap<>();

        try {
            // 获取manifest中的sdk版本
            Object sdkVer = CommonTools.readApplicationMeta(context, "ONE_SDK_VERSION");
            // A missing meta-data value leaves the header out instead of sending the text "null".
            if (sdkVer != null) {
                headers.put(HEADER_ONE_SDK_VERSION, String.valueOf(sdkVer));
            }
        } catch (Exception ignored) {
        }
        return headers;
    }
}
