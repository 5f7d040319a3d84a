/*
 * Starts the UpOS upload task system with a Neurons-based tracker and a SimpleUploadProvider
 * backed by an UpOSConfig. The provider returns config fields directly and gets the user id from
 * the config's dynamic provider. It also supplies a fixed pre-upload address, reports no free-data
 * mode and runs tasks on the thread pool held by the config.
 */
package com.calvalio.lib.upos;

import android.content.Context;

import com.bilibili.lib.upos.tracker.NeuronUpOSTracker;
import com.bilibili.nativelibrary.LibBili;
import com.bilibili.upos.videoupload.UpOSTask;
import com.bilibili.upos.videoupload.UploadProvider;
import com.calvalio.lib.base.config.InternalConfig;
import com.calvalio.lib.base.config.UpOSConfig;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public class UpOSWrapper {
    public static void init(Context context, UpOSConfig config) {
        UpOSTask.init(context, new NeuronUpOSTracker(), new SimpleUploadProvider(config));
    }

    /**
     * The app key returned here is the config's fawkesAppKey itself, while the Laser delegate
     * derives its app key through LibBili.
     */
    static class SimpleUploadProvider implements UploadProvider {

        private final UpOSConfig config;
        private final InternalConfig.IDynamicConfigInfoProvider configInfoProvider;

        SimpleUploadProvider(UpOSConfig config) {
            this.config = config;
            this.configInfoProvider = config.configInfoProvider;
        }

        @Override
        public String getAccessKey() {
            return config.accessKey;
        }

        @Override
        public String getAppKey() {
            return config.fawkesAppKey;
        }

        @Override
        public long getMid() {
            // A null provider or a uid that Long.valueOf cannot parse, such as null or "abc",
            // gives 0; "42" gives 42.
            if (configInfoProvider != null) {
                try {
                    return Long.valueOf(configInfoProvider.getUid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return 0;
        }

        @Override
        public String getMobiApp() {
            return config.mobiApp;
        }

        @Override
        public String getVersionCode() {
            return config.versionCode;
        }

        @Override
        public String getVersionName() {
            return config.versionName;
        }

        @Override
        public String signQuery(Map<String, String> map) {
            return LibBili.signQuery(map).toString();
        }

        @Override
        public String preUploadUrl() {
            return "https://member.bilibili.com/preupload";
        }

        @Override
        public ExecutorService threadPoolExecutor() {
            // Upload work runs on this caller-owned pool; null is returned as is if the config has
            // none.
            return config.threadPool;
        }

        @Override
        public boolean isFreeData() {
            return false;
        }
    }
}
