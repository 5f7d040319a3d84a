package com.calvalio.progurad;

import com.base.cachelib.bean.CacheData;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/** Values kept across launches; a value put with an expiry (a null unit: none) reads as null once expired. */
public class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();
    private final PreferenceStore store = new PreferenceStore();

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    public void put(String key, Serializable value, long expireTime, TimeUnit unit) {
        store.putObject(key, new CacheData<>(System.currentTimeMillis(), expireTime, unit, value));
    }

    public <T> T get(String key, Class<T> clazz) {
        CacheData<?> data = store.getObject(key, CacheData.class);
        if (data == null || data.isExpired()) return null;
        return clazz.isInstance(data.getData()) ? clazz.cast(data.getData()) : null;
    }

    public void remove(String key) {
        store.remove(key);
    }
}
