package com.calvalio.progurad;

/** Holds the config of the mini program being launched. */
public class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();
    private volatile MiniProgramConfig config;

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    public MiniProgramConfig getConfig() {
        return config;
    }

    public void setConfig(MiniProgramConfig config) {
        this.config = config;
    }
}
