/*
 * Bundles the fixed settings handed to Neurons: app id, version name and code, app key, process
 * name, debug flag and the OkHttpClient to use. The constructor sets them all once into final
 * fields. Values that can change at runtime are read through the nested provider instead.
 */
package com.calvalio.lib.base.config;

import com.base.autopathbase.ChangeQuickRedirect;

import okhttp3.OkHttpClient;

public class NeuronsConfig {
    public final int neuronAppId;
    public final String appVersion;
    public final int appVersionCode;
    public final String fawkesAppKey;
    public final String processName;
    public final boolean debuggable;
    public final OkHttpClient okHttpClient;
    public final NeuronsConfigProvider configInfoProvider;

    public NeuronsConfig(int neuronAppId, String appVersion, int appVersionCode, String fawkesAppKey,
                         String processName, boolean debuggable, OkHttpClient okHttpClient, NeuronsConfigProvider configInfoProvider) {
        this.neuronAppId = neuronAppId;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.fawkesAppKey = fawkesAppKey;
        this.processName = processName;
        this.debuggable = debuggable;
        this.okHttpClient = okHttpClient;
        this.configInfoProvider = configInfoProvider;
    }

    /**
     * Subclasses answer uid, buvid and channel on each call, so these values are not frozen into
     * the config when it is built.
     */
    public static abstract class NeuronsConfigProvider {
        public static ChangeQuickRedirect changeQuickRedirect;

        public  abstract String getUid();

        public  abstract String getBuvid();

        public  abstract String getChannel();
    }
}
