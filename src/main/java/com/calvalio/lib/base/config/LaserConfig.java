/*
 * Holds laser reporting settings as public final fields, each set once by the constructor.
 */
package com.calvalio.lib.base.config;

public class LaserConfig {
    public final String accessKey;
    public final String appVersion;
    public final int appVersionCode;
    public final String buvid;
    public final InternalConfig.IDynamicConfigInfoProvider dynamicConfigInfoProvider;
    public final String fawkesAppKey;
    public final String mobiApp;
    public final long reportingInterval;

    /**
     * The arguments are positional and in a different order from the field list, with buvid first
     * and dynamicConfigInfoProvider last.
     */
    public LaserConfig(String buvid, String appVersion, int appVersionCode, String fawkesAppKey, String accessKey, String mobiApp, long reportingInterval, InternalConfig.IDynamicConfigInfoProvider dynamicConfigInfoProvider) {
        this.buvid = buvid;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.fawkesAppKey = fawkesAppKey;
        this.accessKey = accessKey;
        this.mobiApp = mobiApp;
        this.reportingInterval = reportingInterval;
        this.dynamicConfigInfoProvider = dynamicConfigInfoProvider;
    }
}
