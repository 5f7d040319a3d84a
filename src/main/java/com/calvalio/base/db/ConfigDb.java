package com.calvalio.base.db;

/**
 * Config flags kept in the cache store: a flag is on when the store holds a value for it.
 */
public class ConfigDb {
    public static final ConfigDb INSTANCE = new ConfigDb();

    public static ConfigDb getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(String key) {
        return CacheStore.getInstance().hasValue(key);
    }
}
