/*
 * Configures the cobbler patch library: identifiers come from UpDataModel, custom events go to
 * Track, and the caller's callback is passed through. PackageManagerPatchApi fetches patch lists
 * and files. It gets the list by a blocking wait on an asynchronous HTTP GET, falls back to the
 * JSON cached in CacheStore under "cobbler" when that yields null, and turns the JSON array into
 * Patch objects. The cache is rewritten after a full parse and removed whenever no patch results.
 * Downloads go through EditorDownloader, whose events are relayed to the library's
 * PatchDownloadCallback.
 */
package com.calvalio.pub.deploy;

import android.app.Application;
import android.text.TextUtils;

import com.base.trackingdata.Track;
import com.calvalio.base.db.CacheStore;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cobbler.ConfigProvider;
import com.calvalio.cobbler.api.PatchApi;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.callback.CobblerCallback;
import com.calvalio.cobbler.data.EventRecorder;
import com.calvalio.cobbler.data.ICobblerData;
import com.calvalio.cobbler.download.DownloadRequest;
import com.calvalio.cobbler.download.EditorDownloader;
import com.calvalio.cobbler.download.SimpleDownloadObserver;
import com.calvalio.cobbler.utils.PatchLog;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class CobblerConfig implements ConfigProvider {
    public final Application application;
    public final CobblerCallback callback;

    public CobblerConfig(Application application, CobblerCallback callback) {
        this.application = application;
        this.callback = callback;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public String gameId() {
        return UpDataModel.getGame_id();
    }

    @Override
    public String appVer() {
        return UpDataModel.versionName();
    }

    @Override
    public String sdkVer() {
        return UpDataModel.getSdk_ver();
    }

    @Override
    @Deprecated
    public String configUrl() {
        // Fetching in this class does not use this value; fetchRemoteConfig builds its request
        // from ConfigEndpoints.BASE_URL and its own path.
        return "http://static.example/gamesdk/cobbler/config";
    }

    @Override
    public boolean debuggable() {
        return false;
    }

    @Override
    public PatchApi patchRequest() {
        // A new instance is created on every call; PackageManagerPatchApi has no fields, so
        // instances are interchangeable.
        return new PackageManagerPatchApi();
    }

    @Override
    public ICobblerData reporter() {
        // Only events of type "custom" reach Track; other types are only logged. Exceptions inside
        // the try, including one from a null type in the switch, are swallowed.
        return new ICobblerData () {
            @Override
            public void trackData(String type, String key, String value, Map<String, String> params) {
                // This log line sits outside the try, so params must not be null.
                PatchLog.d("cobbler_data", key + " " + params.toString());
                try {
                    switch (type) {
                        case "custom": {
                            Track.getInstance().reportCustomEvent(true,
                                    "cobbler", key, value, "1",
                                    params);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            public Map<String, String> deviceParams() {
                // No extra device parameters are supplied; the library gets null.
                return null;
            }
        };
    }

    @Override
    public CobblerCallback getCallback() {
        return callback;
    }

    public static class PackageManagerPatchApi implements PatchApi {
        /**
         * pref for cache
         */
        @Override
        public String getCache() {
            return CacheStore.getInstance().getString("cobbler");
        }

        /**
         * func for patch from remote configuration
         *
         * @param appVer application versionName
         * @param gameId game id
         * @param sdkVer patch sdk version
         */
        @Override
        public List<Patch> getPatchConfig(String appVer, String gameId, String sdkVer) {
            // fetchRemoteConfig returns null on HTTP error, timeout, parse failure or a code other
            // than "0000", and only then is the cache read. A non-null result, even "", is
            // recorded as a network success.
            String json = fetchRemoteConfig();
            if (json == null) {
                json = getCache();
            } else {
                EventRecorder.defaultRecorder().configNetSuccess();
            }

            // Empty JSON from either source clears the cache and yields an empty list.
            if (TextUtils.isEmpty(json)) {
                putCache( "");
                return Collections.emptyList();
            }

            List<Patch> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0, count = array.length(); i < count; i++) {
                    // An element that is not an object gives null here; the exception that follows
                    // is caught below, and the patches already added are kept.
                    JSONObject o = array.optJSONObject(i);
                    Patch patch = new Patch();
                    patch.patchId = o.optString("packageId");
                    patch.patchName = o.optString("packageName");
                    patch.patchSign = o.optString("packageMd5");
                    patch.downloadUrl = o.optString("packageUrl");
                    patch.highPriority = o.optBoolean("highPriority");

                    String packageInfoClass = o.optString("packageInfoClass");
                    if (TextUtils.isEmpty(packageInfoClass)) {
                        // A missing or empty packageInfoClass falls back to this default class
                        // name.
                        packageInfoClass = "com.base.cobbler.patch.PatchesInfoImpl";
                    }
                    patch.patchesInfoImplClassFullName = packageInfoClass;
                    list.add(patch);
                }

                // Reached only when every element parsed, so partial results never overwrite the
                // cache; after a failure the old cache stays unless the list is empty.
                putCache( json);
            } catch (Exception e) {
                configParseError(e);
            }
            // This also clears JSON that parsed but held no entries: "[]" is cached above and then
            // removed here.
            if (list.isEmpty()) {
                putCache( "");
            }
            return list;
        }

        @Override
        public void configParseError(Exception e) {
            EventRecorder.defaultRecorder().configError(e);
        }

        /**
         * put cache or remove
         */
        @Override
        public void putCache(String json) {
            // Null or empty input removes the key rather than storing an empty value.
            if (TextUtils.isEmpty(json)) {
                CacheStore.getInstance().remove("cobbler");
            } else {
                CacheStore.getInstance().saveString("cobbler", json);
            }
        }

        /**
         * Blocks the calling thread until a callback counts the latch down or 15 seconds pass. On
         * timeout the reference is still unset and null is returned; a callback that arrives later
         * sets the reference, but nothing reads it again.
         */
        public final String fetchRemoteConfig() {
            List<String> urls = Collections.singletonList(ConfigEndpoints.BASE_URL);

            CountDownLatch waitLatch = new CountDownLatch(1);

            final AtomicReference<String> reference = new AtomicReference<>();

            // The default User-Agent is removed before the custom one is set on this request.
            HttpClientUtils.doGet(urls).setHttpClientTag("HotDeployClient")
                    .setRequestPath("/sdk-hot-deploy/patchPackage/client/config")
                    .removeHeader("User-Agent")
                    .setHeaders("User-Agent", "Mozilla/5.0 ObraTix")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Request request, String response) {
                            super.onSuccess(request, response);
                            try {
                                String json = parseConfigFrom(PackageManagerPatchApi.this, response);
                                reference.set(json);
                            } catch (Exception e) {
                                // Malformed response JSON is reported and turned into null, the
                                // same outcome as a failed request.
                                getConfigError(e);
                                reference.set(null);
                            }
                            // Each callback counts down once at its end, releasing the waiting
                            // thread as soon as either finishes.
                            waitLatch.countDown();
                        }

                        @Override
                        public void onError(Request request, HttpException error) {
                            super.onError(request, error);

                            reference.set(null);
                            getConfigError(WrapHttpException.wrap(error));

                            waitLatch.countDown();
                        }
                    });

            try {
                waitLatch.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return reference.get();
        }

        public static String parseConfigFrom(PackageManagerPatchApi patchApi, String response) throws Exception {
            return patchApi.parseResponse(response);
        }

        /**
         * A code other than "0000", including a missing code read as "", returns null. A missing
         * data field returns "", which clears the cache and yields no patches. Otherwise the JSON
         * text of data is returned, e.g. {"code":"0000","data":[{"packageId":"a"}]} gives
         * [{"packageId":"a"}].
         */
        public final String parseResponse(String response) throws Exception {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");

            if (!"0000".equals(code)) {
                return null;
            }

            Object opt = jsonObject.opt("data");
            if (opt == null) {
                return "";
            }

            return opt.toString();
        }

        @Override
        public void getConfigError(Exception e) {
            EventRecorder.defaultRecorder().configError(e);
        }

        /**
         * download patch from server
         *
         * @param url           download url
         * @param target        downloaded file
         */
        @Override
        public void downloadPatch(String url, final File target, final PatchDownloadCallback callback) {
            // A null target or one without a parent directory is recorded as a download failure
            // and returns without invoking the callback.
            if (target == null || target.getParentFile() == null) {
                EventRecorder.defaultRecorder().patchDownloadFailed(new IllegalArgumentException("target file path not create"));
                return;
            }

            String fileName = target.getName();
            String filePath = target.getParentFile().getAbsolutePath();

            DownloadRequest request = new DownloadRequest.Builder()
                    .url(url)
                    .fileName(fileName)
                    .filePath(filePath)
                    .build();
            EditorDownloader.addTask(request, new SimpleDownloadObserver() {
                @Override
                public void onLoading(long taskId, float progress, long currentBytes, long totalBytes, int speed) {
                    callback.onLoading(currentBytes, totalBytes, speed);
                }

                @Override
                public void onFinish(long taskId, String name, String filePath) {
                    // The original target is passed on, not the name and path the downloader
                    // reports.
                    callback.onFinish(target);
                }

                @Override
                public void onError(long taskId, String msg, long currentBytes, long totalBytes) {
                    // The downloader's message becomes the text of a plain Exception; the byte
                    // counts are dropped.
                    callback.onError(new Exception(msg));
                }
            });
            EditorDownloader.startTask(request.taskId);
        }
    }
}
