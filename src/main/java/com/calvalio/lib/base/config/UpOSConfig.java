/*
 * Holds the settings for UpOS: access key, version name and code, mobiApp, app key, the executor
 * work runs on and a provider for dynamic config values, all fixed once by the constructor.
 */
package com.calvalio.lib.base.config;

import java.util.concurrent.ExecutorService;

public class UpOSConfig {
    public final String accessKey;
    public final String versionName;
    /**
     * Kept as a String here, unlike the int version code in NeuronsConfig.
     */
    public final String versionCode;
    public final String mobiApp;
    public final String fawkesAppKey;
    public final ExecutorService threadPool;
    public final InternalConfig.IDynamicConfigInfoProvider configInfoProvider;

    public UpOSConfig(String accessKey, String versionName, String versionCode, String mobiApp, String fawkesAppKey,
                      ExecutorService threadPool, InternalConfig.IDynamicConfigInfoProvider configInfoProvider) {
        this.accessKey = accessKey;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.mobiApp = mobiApp;
        this.fawkesAppKey = fawkesAppKey;
        this.threadPool = threadPool;
        this.configInfoProvider = configInfoProvider;
    }
}
