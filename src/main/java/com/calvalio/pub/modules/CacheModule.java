/*
 * A bridge module that stores and reads string values in private SharedPreferences files. The
 * request's name selects the file and falls back to one called GscCacheModule when empty, and its
 * key picks the entry within that file.
 */
package com.calvalio.pub.modules;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import com.google.gson.annotations.SerializedName;

@GscModule(name = CacheModule.NAME)
public class CacheModule extends BaseBridgeHandler {
    public static final String NAME = "GscCacheModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A bridge argument whose JSON fields key, name and value are mapped by Gson annotations;
     * value is read only by writeCache.
     */
    public static class CacheRequest {
        @SerializedName("key")
        public String key;
        @SerializedName("name")
        public String name;
        @SerializedName("value")
        public String value;

        public CacheRequest() {
        }
    }

    public void writeCache(CacheRequest request) {
        if (!PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 15943, new Class[]{CacheRequest.class}, Void.TYPE).isSupported) {
            SharedPreferences.Editor edit = CommonUtils.getApplication().getSharedPreferences(TextUtils.isEmpty(request.name) ? "GscCacheModule" : request.name, Context.MODE_PRIVATE).edit();
            edit.putString(request.key, request.value);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following readCache already sees the value.
            edit.apply();
        }
    }

    public String readCache(CacheRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 15944, new Class[]{CacheRequest.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A key that was never written returns the empty string rather than null; for example, key
        // token in an empty file gives "".
        return CommonUtils.getApplication().getSharedPreferences(TextUtils.isEmpty(request.name) ? "GscCacheModule" : request.name, Context.MODE_PRIVATE).getString(request.key, "");
    }
}
