package com.calvalio.base.db;

public class ConfigStore {
    public static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return ConfigDb.getInstance().isEnabled(key);
    }
}
