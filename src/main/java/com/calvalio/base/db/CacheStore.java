/*
 * A lazily created singleton that stores strings through KeyValueStore under three kinds of key:
 * caller-chosen keys, presence markers that store the key as its own value, and the fixed
 * "apple_config" entry. Each put passes -1L and null as its extra arguments. Each method first
 * asks PatchProxy, and when the result reports isSupported it returns that result instead of
 * running the body. Null or empty keys are ignored on write and read as absent, except in
 * getAppleConfig, which has no key.
 */
package com.calvalio.base.db;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.progurad.KeyValueStore;

public class CacheStore {
    public static CacheStore instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CacheStore getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12504, new Class[0], CacheStore.class);
        if (result.isSupported) {
            return (CacheStore) result.result;
        }
        // The check is repeated inside the lock so that two threads passing the outer check
        // together still create only one instance.
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore();
                }
            }
        }
        return instance;
    }

    public void putCacheKey(String cacheKey) {
        if (PatchProxy.proxy(new Object[]{cacheKey}, this, changeQuickRedirect, false, 12505, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(cacheKey))
            return;
        // The key is stored as its own value, so hasValue can detect the marker as a non-empty
        // string.
        KeyValueStore.getInstance().put(cacheKey, cacheKey, -1L, null);
    }

    public boolean hasValue(String cacheKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheKey}, this, changeQuickRedirect, false, 12506, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        if (TextUtils.isEmpty(cacheKey))
            return false;
        // Returns true only for a non-empty stored string. Because saveString and putCacheKey
        // never store empty values, any key written through this class reads back as present.
        return !TextUtils.isEmpty(KeyValueStore.getInstance().get(cacheKey, String.class));
    }

    public String getString(String cacheKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheKey}, this, changeQuickRedirect, false, 12508, new Class[]{String.class}, String.class);
        if (result.isSupported)
            return (String) result.result;
        if (TextUtils.isEmpty(cacheKey))
            return "";
        return KeyValueStore.getInstance().get(cacheKey, String.class);
    }

    public void saveString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 12507, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(key))
            return;
        // Empty values are dropped, not stored, so saving "" leaves an existing entry unchanged.
        // Clearing an entry takes remove.
        if (TextUtils.isEmpty(value))
            return;
        KeyValueStore.getInstance().put(key, value, -1L, null);
    }

    public void saveAppleConfig(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 12509, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(json)) {
            return;
        }
        KeyValueStore.getInstance().put("apple_config", json, -1L, null);
    }

    public String getAppleConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12510, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        return KeyValueStore.getInstance().get("apple_config", String.class);
    }

    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 12513, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (TextUtils.isEmpty(key))
            return;
        KeyValueStore.getInstance().remove(key);
    }
}
