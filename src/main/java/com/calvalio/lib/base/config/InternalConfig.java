/*
 * Carries app-wide settings that other setup code reads; UpOSApi, for one, takes versionName,
 * versionCode, mobiApp, fawkesAppKey and dynamicConfigInfoProvider from it. All fields are final
 * and set by the single constructor.
 */
package com.calvalio.lib.base.config;

import com.base.autopathbase.ChangeQuickRedirect;

import java.util.Map;

public class InternalConfig {
    public final int buildSn;
    public final String buvid;
    public final String buglyAppId;
    public final String channel;
    public final boolean debuggable;
    public final IDynamicConfigInfoProvider dynamicConfigInfoProvider;
    public final Map<String, String> extra;
    public final String fawkesAppKey;
    public final long laserReportingInterval;
    public final String mobiApp;
    public final String processName;
    public final int versionCode;
    public final String versionName;

    /**
     * Supplies values on demand rather than at construction. Subclasses must implement getUid,
     * while getExtraInfoForCrashReport returns null unless overridden.
     */
    public static abstract class IDynamicConfigInfoProvider {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Map<String, String> getExtraInfoForCrashReport() {
            return null;
        }

        public abstract String getUid();
    }

    public InternalConfig(String fawkesAppKey, int buildSn, String mobiApp, int versionCode, String versionName, String buvid, String channel, String processName, String buglyAppId, Map<String, String> extra, boolean debuggable, long laserReportingInterval, IDynamicConfigInfoProvider dynamicConfigInfoProvider) {
        this.fawkesAppKey = fawkesAppKey;
        this.buildSn = buildSn;
        this.mobiApp = mobiApp;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.buvid = buvid;
        this.channel = channel;
        this.processName = processName;
        this.buglyAppId = buglyAppId;
        // The map reference is stored as given, so the final field does not stop later changes the
        // caller makes to that map from showing here.
        this.extra = extra;
        this.debuggable = debuggable;
        this.laserReportingInterval = laserReportingInterval;
        this.dynamicConfigInfoProvider = dynamicConfigInfoProvider;
    }
}
