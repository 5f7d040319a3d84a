/*
 * Holds crash-reporting settings as public final fields, each set once by the constructor.
 */
package com.calvalio.lib.base.config;

public class CrashConfig {
    public final String appId;
    public final int appVersionCode;
    public final String buvid;
    public final String channel;
    public final InternalConfig.IDynamicConfigInfoProvider dynamicConfigInfoProvider;
    public final boolean isDebuggable;
    public final boolean isEnableANRCrashMonitor;
    public final boolean isEnableNativeCrashMonitor;
    public final boolean isUploadProcess;
    public final long reportDelay;

    /**
     * The arguments are not in field order: channel comes before the three monitor flags, and
     * isDebuggable and buvid follow reportDelay. Positional calls must follow this signature, not
     * the field list, because a swapped boolean would compile unnoticed.
     */
    public CrashConfig(String appId, int appVersionCode, String channel, boolean isEnableANRCrashMonitor, boolean isEnableNativeCrashMonitor, boolean isUploadProcess, long reportDelay, boolean isDebuggable, String buvid, InternalConfig.IDynamicConfigInfoProvider dynamicConfigInfoProvider) {
        this.appId = appId;
        this.appVersionCode = appVersionCode;
        this.channel = channel;
        this.isEnableANRCrashMonitor = isEnableANRCrashMonitor;
        this.isEnableNativeCrashMonitor = isEnableNativeCrashMonitor;
        this.isUploadProcess = isUploadProcess;
        this.reportDelay = reportDelay;
        this.isDebuggable = isDebuggable;
        this.buvid = buvid;
        this.dynamicConfigInfoProvider = dynamicConfigInfoProvider;
    }
}
