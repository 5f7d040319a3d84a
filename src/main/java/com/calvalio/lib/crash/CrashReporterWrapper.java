/*
 * Sets up CrashReporter from a CrashConfig and forwards extras, user data and the user id to it.
 * At init it installs a callback that runs for each crash. The callback merges dynamic key-value
 * info into the report and sends it to Neurons, choosing the tracking call by crash type.
 */
package com.calvalio.lib.crash;

import android.content.Context;
import android.text.TextUtils;

import com.bilibili.lib.crashreport.Config;
import com.bilibili.lib.crashreport.CrashCallback;
import com.bilibili.lib.crashreport.CrashReporter;
import com.bilibili.lib.neuron.api.Neurons;
import com.calvalio.lib.base.config.CrashConfig;
import com.calvalio.lib.base.config.InternalConfig;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public class CrashReporterWrapper {

    public static void init(Context context, CrashConfig config) {
        // The int version code is turned into its decimal string form for Config; for example,
        // 6500100 becomes "6500100". The provider is captured in the callback, so it must be
        // non-null before any crash is reported.
        CrashReporter.INSTANCE.init(context, new Config(
                config.appId,
                String.valueOf(config.appVersionCode),
                config.channel,
                config.buvid,
                config.isEnableANRCrashMonitor,
                config.isEnableNativeCrashMonitor,
                config.isUploadProcess,
                config.reportDelay,
                config.isDebuggable,
                new SimpleCrashCallback(config.dynamicConfigInfoProvider),
                null
        ));

        // Stores buvid as user data under the key "buvid" right after init, in addition to passing
        // it in Config.
        CrashReporter.INSTANCE.putUserData(context, "buvid", config.buvid);
    }

    public static void addExtra(String key, String value) {
        CrashReporter.INSTANCE.addExtra(key, value);
    }

    public static void putUserData(Context application, final String key, String value) {
        CrashReporter.INSTANCE.putUserData(application, key, value);
    }

    public static void setUserId(Context application, String userId) {
        CrashReporter.INSTANCE.setUserId(application, userId);
    }

    static class SimpleCrashCallback implements CrashCallback {

        private final InternalConfig.IDynamicConfigInfoProvider dynamicConfigInfoProvider;

        SimpleCrashCallback(InternalConfig.IDynamicConfigInfoProvider dynamicConfigInfoProvider) {
            this.dynamicConfigInfoProvider = dynamicConfigInfoProvider;
        }

        @Override
        public Map<String, String> onCrash(Map<String, String> map) {
            // Provider entries with empty values are skipped, and non-empty ones overwrite any key
            // already in the crash map. A null result leaves the map unchanged.
            Map<String, String> dynamicConfigInfo = this.dynamicConfigInfoProvider.getExtraInfoForCrashReport();
            if (dynamicConfigInfo != null) {
                for (Map.Entry<String, String> entry : dynamicConfigInfo.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                }
            }

            String crashType = map.get("crash_type");
            // Only crash_type "3" goes to trackT under the "infra.app.error" event; every other
            // value, including a missing one, goes to trackCrash. Both calls are given a Function0
            // that always returns true.
            if ("3".equals(crashType)) {
                Neurons.trackT(true, "infra.app.error", map, 1, new Function0<Boolean>() {
                    @Override
                    public Boolean invoke() {
                        return true;
                    }
                });
            } else {
                Neurons.trackCrash(map, new Function0<Boolean>() {
                    @Override
                    public Boolean invoke() {
                        return true;
                    }
                });
            }
            // Returns the same map it received, now carrying the merged entries.
            return map;
        }
    }
}
