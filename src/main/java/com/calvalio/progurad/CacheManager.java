/*
 * Reads and writes typed values through one shared PreferenceStore held by a lazily created
 * singleton. getCache and putCache each pick the store method by type (string, int, float, long,
 * boolean, string set, or a Serializable object) and wrap or unwrap the value in a CacheData.
 */
package com.calvalio.progurad;

import android.text.TextUtils;

import com.base.cachelib.bean.CacheData;

import java.io.Serializable;
import java.util.Set;

public class CacheManager {
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile CacheManager instance;
    public PreferenceStore store = new PreferenceStore();

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public <T> CacheData<T> getCache(String key, Object defaultValue, Class<T> clazz) {
        CacheData<T> objectCacheData = new CacheData<>();
        try {
            // The test is clazz.isAssignableFrom(X), so a supertype such as Object.class or
            // CharSequence.class also matches, and it takes the String branch because that branch
            // is checked first.
            if (clazz.isAssignableFrom(String.class)) {
                objectCacheData.setData((T) store.getString(key, (String) defaultValue));
            } else if (clazz.isAssignableFrom(Integer.class)) {
                // A null default throws on unboxing and a wrongly typed default throws on the
                // cast; the catch below swallows both, and the returned CacheData gets no data
                // set.
                objectCacheData.setData((T) Integer.valueOf(store.getInt(key, (Integer) defaultValue)));
            } else if (clazz.isAssignableFrom(Float.class)) {
                objectCacheData.setData((T) Float.valueOf(store.getFloat(key, (Float) defaultValue)));
            } else if (clazz.isAssignableFrom(Long.class)) {
                objectCacheData.setData((T) Long.valueOf(store.getLong(key, (Long) defaultValue)));
            } else if (clazz.isAssignableFrom(Boolean.class)) {
                objectCacheData.setData((T) Boolean.valueOf(store.getBoolean(key, (Boolean) defaultValue)));
            } else if (clazz.isAssignableFrom(Set.class)) {
                objectCacheData.setData((T) store.getStringSet(key, (Set<String>) defaultValue));
            } else {
                // An object is read only when the default is Serializable, so a null default skips
                // the read entirely.
                if (defaultValue instanceof Serializable) {
                    objectCacheData.setData(store.getObject(key, clazz));
                }
            }
        } catch (Exception exception) {
        }
        return objectCacheData;
    }


    public <T> boolean putCache(String key, CacheData<T> value) {
        // Returns false without writing when the wrapper is null, its data is null, or the key is
        // null or empty.
        if (value != null && value.getData() != null && !TextUtils.isEmpty(key)) {
            if (value.getData() instanceof String) {
                store.putString(key, (String) value.getData());
            } else if (value.getData() instanceof Integer) {
                store.putInt(key, (Integer) value.getData());
            } else if (value.getData() instanceof Boolean) {
                store.putBoolean(key, (Boolean) value.getData());
            } else if (value.getData() instanceof Long) {
                store.putLong(key, (Long) value.getData());
            } else if (value.getData() instanceof Set) {
                store.putStringSet(key, (Set<String>) value.getData());
            } else if (value.getData() instanceof Float) {
                store.putFloat(key, (Float) value.getData());
            } else {
                if (value.getData() instanceof Serializable) {
                    store.putObject(key, (Serializable) value.getData());
                } else {
                    // Data that matches no store method and is not Serializable is refused with
                    // false.
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean removeCache(String key) {
        // Reports true whether or not the key existed.
        store.remove(key);
        return true;
    }
}
