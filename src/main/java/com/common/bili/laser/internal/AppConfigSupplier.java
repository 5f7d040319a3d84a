/*
 * Holds one process-wide ConfigSupplierDelegate that the rest of the library queries through
 * static pass-through methods. It covers app identity, request rewriting and signing, upload and
 * log-file hooks, networking and event tracking. The delegate starts as DefaultConfigDelegate,
 * which returns empty or null values, and setDelegate replaces it. Each static getter reads the
 * current field at call time, so values fetched before setDelegate come from the defaults. The
 * interface gives default methods for optional settings, so a host app implements only the
 * abstract ones. The nested HostProvider, LogFileProvider and NetworkMonitor types carry the
 * pluggable endpoints and callbacks.
 */
package com.common.bili.laser.internal;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Supplier;

import com.common.bili.laser.api.FileUploader;
import com.common.bili.laser.api.ILogger;
import com.common.bili.laser.api.Laser;
import com.http.lib.HostOverrideInterceptor;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AppConfigSupplier {
    private static final String API_RESOURCE_LASER = "https://app.laser.example/x/resource/laser";
    private static final String API_RESOURCE_LASER_2 = "https://app.laser.example/x/resource/laser2";
    private static final String API_RESOURCE_LASER_CMD = "https://app.laser.example/x/resource/laser/cmd/report";
    private static final String HTTPS_APP_BILIBILI_COM = "https://app.laser.example/";

    /**
     * Current delegate behind every static getter. It is a plain static field with no
     * synchronization, so it should be set once, before other threads start reading configuration.
     */
    private static ConfigSupplierDelegate sDelegate = new DefaultConfigDelegate();

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    private static final Handler uiThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Anonymous HostProvider that overrides nothing, so all three report hosts resolve to the
     * constants above unless a delegate returns its own provider.
     */
    private static final ConfigSupplierDelegate.HostProvider DEFAULT_HOST_PROVIDER = new ConfigSupplierDelegate.HostProvider() {};

    /**
     * Value that getReportingInterval returns when the delegate does not override it.
     */
    private static final long DEFAULT_REPORTING_INTERVAL = 0;

    /**
     * A null argument keeps the current delegate. The logger is taken from the new delegate and
     * installed only when it is non-null, so a delegate without a logger leaves the existing
     * Logger backend in place.
     */
    public static void setDelegate(ConfigSupplierDelegate configSupplier) {
        if (configSupplier != null) {
            sDelegate = configSupplier;
        }
        ILogger logger = configSupplier != null ? configSupplier.getLogger() : null;
        if (logger != null) {
            Logger.INSTANCE.setLogger(logger);
        }
    }

    public static String getAppKey() {
        return sDelegate.getAppKey();
    }

    public static Request handleRequest(Request request) {
        return sDelegate.handleRequest(request);
    }

    public static String signQuery(Map<String, String> params) {
        return sDelegate.signQuery(params);
    }

    public static long getReportingInterval() {
        return sDelegate.getReportingInterval();
    }

    public static Map<String, Supplier<Laser.Action>> getActionMap() {
        return sDelegate.getActionMap();
    }

    public static Handler uiThreadHandler() {
        return uiThreadHandler;
    }

    public static String getMobiApp() {
        return sDelegate.getMobiApp();
    }

    public static int getVersionCode() {
        return sDelegate.getVersionCode();
    }

    public static String getVersionName() {
        return sDelegate.getVersionName();
    }

    public static String getFawkesAppKey() {
        return sDelegate.getFawkesAppKey();
    }

    public static long getMid() {
        return sDelegate.getMid();
    }

    public static String getAccessKey() {
        return sDelegate.getAccessKey();
    }

    public static String getBuvid() {
        return sDelegate.getBuvid();
    }

    /**
     * Fails fast in two ways. DefaultConfigDelegate throws IllegalArgumentException, and a custom
     * delegate returning null makes requireNonNull throw NullPointerException, so upload code
     * never gets a null uploader.
     */
    public static FileUploader getFileUploader() {
        return Objects.requireNonNull(sDelegate.getFileUploader(), "Must provide fileUploader!");
    }

    public static ConfigSupplierDelegate.HostProvider getHostProvider() {
        return sDelegate.getHostProvider();
    }

    public static ConfigSupplierDelegate.LogFileProvider getLogFileProvider() {
        return sDelegate.getLogFileProvider();
    }

    /**
     * Delegates to the interface default unless overridden; that default builds a fresh client on
     * every call.
     */
    public static OkHttpClient getOkhttpClient() {
        return sDelegate.getOkhttpClient();
    }

    public static ConfigSupplierDelegate.NetworkMonitor getNetWorkMonitor() {
        return sDelegate.getNetworkMonitor();
    }

    public static void trackT(boolean isVersionEvent, String eventID, Map<String, String> extraParamMap, Supplier<Boolean> onFailureGreyListener) {
        sDelegate.trackT(isVersionEvent, eventID, extraParamMap, onFailureGreyListener);
    }

    /**
     * Contract a host app implements to feed configuration into the library. The abstract methods
     * must be provided, and the default methods give fallbacks for interval, action map, mid,
     * hosts, HTTP client, network monitor, logger and tracking.
     */
    public interface ConfigSupplierDelegate {
        String getAppKey();

        Request handleRequest(Request request);

        String signQuery(Map<String, String> params);

        default long getReportingInterval() {
            return DEFAULT_REPORTING_INTERVAL;
        }

        default Map<String, Supplier<Laser.Action>> getActionMap() {
            return Collections.emptyMap();
        }

        String getMobiApp();

        int getVersionCode();

        String getVersionName();

        String getFawkesAppKey();

        default long getMid() {
            return 0;
        }

        String getAccessKey();

        String getBuvid();

        FileUploader getFileUploader();

        default HostProvider getHostProvider() {
            return DEFAULT_HOST_PROVIDER;
        }

        LogFileProvider getLogFileProvider();

        /**
         * Each call returns a new client with HostOverrideInterceptor added as an application
         * interceptor.
         */
        default OkHttpClient getOkhttpClient() {
            return new OkHttpClient.Builder().addInterceptor(HostOverrideInterceptor.INSTANCE).build();
        }

        default NetworkMonitor getNetworkMonitor() {
            return new DefaultNetworkMonitor();
        }

        /**
         * Read only by setDelegate; returning null keeps whatever logger is already installed.
         */
        default ILogger getLogger() {
            return null;
        }

        /**
         * No-op by default, so tracking events are dropped unless the delegate overrides this.
         */
        default void trackT(boolean isVersionEvent, String eventID, Map<String, String> extraParamMap, Supplier<Boolean> onFailureGreyListener) {

        }

        /**
         * Endpoints for the report requests; each getter falls back to its matching constant URL.
         */
        interface HostProvider {
            default String getLaserReportHost() {
                return API_RESOURCE_LASER;
            }

            default String getLaserReportHost2() {
                return API_RESOURCE_LASER_2;
            }

            // 主控上报用的Host
            default String getCmdReportHost() {
                return API_RESOURCE_LASER_CMD;
            }
        }

        /**
         * get receives a start date and a list of files and returns one File. The default
         * crash-log hook returns null, so callers must handle a null list.
         */
        interface LogFileProvider {
            File get(Date startDate, List<File> files);

            default List<File> getCrashLogFiles() {
                return null;
            }

        }

        /**
         * Lets a host report connectivity and push change notifications through
         * Listener.onNetworkChanged.
         */
        interface NetworkMonitor {
            boolean isNetworkActive();

            void registerListener(Listener in);

            interface Listener {
                void onNetworkChanged();
            }
        }
    }

    /**
     * Fallback delegate used until setDelegate is called. Identity strings are empty, access key
     * and buvid are null, and version code is 0.
     */
    private static class DefaultConfigDelegate implements AppConfigSupplier.ConfigSupplierDelegate {

        @Override
        public String signQuery(Map<String, String> params) {
            // Not a real signature: it returns the map's toString form.
            return params.toString();
        }

        @Override
        public Request handleRequest(Request request) {
            return request;
        }

        @Override
        public Map<String, Supplier<Laser.Action>> getActionMap() {
            return Collections.emptyMap();
        }

        @Override
        public String getAppKey() {
            return "";
        }

        @Override
        public String getMobiApp() {
            return "";
        }

        @Override
        public int getVersionCode() {
            return 0;
        }

        @Override
        public String getVersionName() {
            return "";
        }

        @Override
        public String getFawkesAppKey() {
            return "";
        }

        @Override
        public String getAccessKey() {
            return null;
        }

        @Override
        public String getBuvid() {
            return null;
        }

        @Override
        public FileUploader getFileUploader() {
            // Throws instead of returning null so a missing uploader surfaces as soon as
            // getFileUploader is called.
            throw new IllegalArgumentException("Must provide fileUploader!");
        }

        @Override
        public LogFileProvider getLogFileProvider() {
            // Log-file provider whose lambda ignores its arguments and always returns null.
            return (date, files) -> null;
        }
    }

    /**
     * Monitor that always reports the network as active and never calls any registered listener.
     */
    private static class DefaultNetworkMonitor implements AppConfigSupplier.ConfigSupplierDelegate.NetworkMonitor {
        @Override
        public boolean isNetworkActive() {
            return true;
        }

        @Override
        public void registerListener(Listener in) {

        }
    }
}
