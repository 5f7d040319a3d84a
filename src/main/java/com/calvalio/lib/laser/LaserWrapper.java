/*
 * Sets up the BLog file logger and the Laser client, and forwards requests to upload log content.
 * init builds BLog's settings entirely from a BLogConfig and initializes BLog first; it then
 * initializes LaserClient with a SimpleConfigSupplierDelegate. LaserClient gets every app setting
 * through that delegate, which reads fixed values from the LaserConfig and the user id from its
 * dynamic provider. triggerBLogContentUpload only copies a LaserUploadLogRequest into a
 * TriggerRequest, so it relies on LaserClient having been initialized.
 */
package com.calvalio.lib.laser;

import android.content.Context;

import com.bilibili.nativelibrary.LibBili;
import com.common.bili.laser.api.FileUploader;
import com.common.bili.laser.api.LaserClient;
import com.common.bili.laser.api.TriggerRequest;
import com.common.bili.laser.internal.AppConfigSupplier;
import com.calvalio.lib.base.config.BLogConfig;
import com.calvalio.lib.base.config.InternalConfig;
import com.calvalio.lib.base.config.LaserConfig;
import com.calvalio.lib.base.laser.LaserUploadLogRequest;

import java.util.Map;

import okhttp3.Request;

import tv.danmaku.android.log.BLog;
import tv.danmaku.android.log.LogSetting;

public class LaserWrapper {
    /**
     * Each BLog setting comes from the matching BLogConfig getter, so changing log location,
     * buffering, retention or priorities means changing the BLogConfig passed in, not this code.
     */
    public static void init(Context context, LaserConfig config, BLogConfig blogConfig) {
        BLog.initialize(new LogSetting.Builder(context)
                .setAutoFlushMillis(blogConfig.getAutoFlushMillis())
                .setBufferOptions(blogConfig.getBlockAmount(), blogConfig.getPageAmountInBlock())
                .setCacheDir(blogConfig.getCacheDir())
                .setLogDir(blogConfig.getLogDir())
                .setCompressionCoreSize(blogConfig.getCompressionCoreSize())
                .setExpiredDay(blogConfig.getExpiredDay())
                .setMaxLogSize(blogConfig.maxLogSize())
                .setLogcatPriority(blogConfig.getLogcatPriority())
                .setDebuggable(blogConfig.debuggable())
                .setDefaultTag(blogConfig.getDefaultTag())
                .setLogfilePriority(blogConfig.getLogfilePriority())
                .useMemoryCacheSize(blogConfig.useMemoryCacheSize())
                .useLollipopAPI(blogConfig.useLollipopAPI())
                .setMaxLogSize(blogConfig.maxLogSize())
                .build()
        );
        LaserClient.initialize(
                context,
                new SimpleConfigSupplierDelegate(config)
        );
    }

    /**
     * Supplies LaserClient's configuration on demand. Most answers are read straight from the
     * LaserConfig captured at construction, so later changes to its fields show up on the next
     * call.
     */
    static class SimpleConfigSupplierDelegate implements AppConfigSupplier.ConfigSupplierDelegate {
        private final LaserConfig config;
        private final InternalConfig.IDynamicConfigInfoProvider configInfoProvider;

        SimpleConfigSupplierDelegate(LaserConfig config) {
            this.config = config;
            // Captured once, so swapping the provider on the config after construction has no
            // effect here; it may be null, and getMid handles that.
            this.configInfoProvider = config.dynamicConfigInfoProvider;
        }

        @Override
        public String getAppKey() {
            // The app key is not stored in the config but derived by LibBili from mobiApp, so two
            // configs with the same mobiApp get the same key.
            return LibBili.getAppKey(config.mobiApp);
        }

        @Override
        public String getFawkesAppKey() {
            return config.fawkesAppKey;
        }

        @Override
        public String getMobiApp() {
            return config.mobiApp;
        }

        @Override
        public int getVersionCode() {
            return config.appVersionCode;
        }

        @Override
        public String getVersionName() {
            return config.appVersion;
        }

        @Override
        public String getAccessKey() {
            return config.accessKey;
        }

        @Override
        public String getBuvid() {
            return config.buvid;
        }

        @Override
        public String signQuery(Map<String, String> map) {
            // The signed result from LibBili is converted to its string form before being handed
            // back to the client.
            return LibBili.signQuery(map).toString();
        }

        /**
         * Volatile so that the double-checked locking below publishes a fully constructed uploader
         * to other threads.
         */
        private volatile FileUploader fileUploader;

        @Override
        public FileUploader getFileUploader() {
            // Double-checked locking: the unlocked check avoids synchronizing on every call, and
            // the second check inside the lock stops two racing threads from each creating an
            // uploader, so every caller gets the same instance.
            if (fileUploader == null) {
                synchronized (this) {
                    if (fileUploader == null) {
                        fileUploader = new UpOSFileUploader();
                    }
                }
            }
            return fileUploader;
        }

        private volatile BLogFileProvider bLogFileProvider;

        @Override
        public LogFileProvider getLogFileProvider() {
            // Same double-checked pattern as getFileUploader, sharing the delegate's monitor; one
            // BLogFileProvider is created lazily and reused.
            if (bLogFileProvider == null) {
                synchronized (this) {
                    if (bLogFileProvider == null) {
                        bLogFileProvider = new BLogFileProvider();
                    }
                }
            }
            return bLogFileProvider;
        }

        @Override
        public Request handleRequest(Request request) {
            // Requests pass through unchanged; no headers or parameters are added here.
            return request;
        }

        @Override
        public long getReportingInterval() {
            return config.reportingInterval;
        }

        @Override
        public long getMid() {
            // Any failure falls back to 0: a null provider, or a uid such as "abc" or null that
            // makes Long.valueOf throw. A uid of "12345" returns 12345.
            if (configInfoProvider != null) {
                String mid = configInfoProvider.getUid();
                try {
                    return Long.valueOf(mid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }
    }

    public static void triggerBLogContentUpload(LaserUploadLogRequest request) {
        // Only date, task type, task source and attachments are copied; any other field on the
        // request is not forwarded.
        LaserClient.triggerBLogContentUpload(
                new TriggerRequest.Builder()
                        .setDate(request.getDate())
                        .setTaskType(request.getTaskType())
                        .setTaskFrom(request.getTaskFrom())
                        .setAttaches(request.getAttaches())
                        .build()
        );
    }
}
