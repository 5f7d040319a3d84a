/*
 * Holds one process-wide instance that pairs the application Context with a host-supplied
 * Delegate, and exposes the Delegate's identity values, tunables and callbacks to the rest of the
 * library. setDelegate must run before any getInstance call, which otherwise throws; calling it
 * again replaces the instance. Almost every instance method forwards straight to the Delegate; the
 * exceptions are toJSONString, which swallows exceptions, getContext, and the two header builders,
 * which combine several Delegate values into one object. The static header is cached in a public
 * static field that setDelegate does not reset.
 */
package com.bilibili.lib.neuron.util;

import android.content.Context;
import android.os.Build;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.model.material.PublicHeader;
import com.bilibili.lib.neuron.model.material.PublicStaticHeader;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

public class NeuronRuntimeHelper {
    /**
     * Volatile, so a thread calling getInstance after setDelegate has run on another thread sees
     * the fully built instance rather than a stale or null reference.
     */
    private static volatile NeuronRuntimeHelper INSTANCE;
    private final Context appContext;
    private final Delegate delegate;

    private NeuronRuntimeHelper(Context context, Delegate delegate) {
        // Keeping only the application context lets the static instance outlive whatever Activity
        // or Service was passed in; a null context throws here.
        this.appContext = context.getApplicationContext();
        this.delegate = delegate;
    }

    public static void setDelegate(Context context, Delegate delegate) {
        // Each call builds a new instance and drops the previous one; sPublicStaticHeader is kept,
        // so a later Delegate does not change an already cached static header.
        INSTANCE = new NeuronRuntimeHelper(context, delegate);
    }

    public static NeuronRuntimeHelper getInstance() {
        // Reached when setDelegate has not run yet in this process; the message names the expected
        // initialization step.
        if (INSTANCE == null) {
            throw new RuntimeException("call NeuronManager.initialize(delegate) in Application::onCreate first");
        }
        return INSTANCE;
    }

    /**
     * Implemented by the host app. Abstract methods such as getMid, getBuvid, getChannel and
     * getOkHttpClient must be supplied, while most default methods give empty strings, null, fixed
     * flags or fixed numbers that callers read through the forwarding methods below.
     */
    public interface Delegate {
        String getMid();

        String getAppVersion();

        int getAppVersionCode();

        default String getAbtest() {
            return "";
        }

        default String getFfVersion() {
            return "";
        }

        String getBuvid();

        @Deprecated
        default String getSharedBuvid() {
            return "";
        }

        @Deprecated
        default String getDid() {
            return "";
        }

        default String getFingerprint() {
            return "";
        }

        String getChannel();

        default String getModel() {
            // Defaults to the device model reported by android.os.Build.
            return Build.MODEL;
        }

        long getFts();

        int getPid();

        int getNet();

        default void trace(String eventId, int level, Map<String, String> extra) {}

        default void traceException(Throwable t, Map<String, String> extra) {}

        default void traceConsume(Map<String, String> extra) {}

        default String getBuildId() {
            return "";
        }

        String getOid();

        String getFawkesAppKey();

        default String getSessionId() {
            return "";
        }

        String getProcessName();

        int getInternalVersionCode();

        OkHttpClient getOkHttpClient();

        default Logger getLogger() {
            // Null by default, so code using getLogger must tolerate a missing logger.
            return null;
        }

        default boolean https() {
            return true;
        }

        default boolean sample(String eventId) {
            return true;
        }

        default boolean enableTrace() {
            return false;
        }

        default boolean debug() {
            return false;
        }

        default String getConfigVersion() {
            return "";
        }

        default String getDdVersion() {
            return "";
        }

        default String toJSONString(Object o) {
            // JSON handling is left to the host: without overrides toJSONString gives an empty
            // string and parseArray and parseObject give null.
            return "";
        }

        default String policy() {
            // policy, customHost, timedHost and timedInterval return null by default, leaving any
            // fallback to the code that reads them.
            return null;
        }

        default String customHost(int type) {
            return null;
        }

        default String timedHost() {
            return null;
        }

        default String timedInterval() {
            return null;
        }

        default int packageSize() {
            return 30;
        }

        default int pollingInterval() {
            return 3;
        }

        default int mobileQuota() {
            // 10 * 1024 * 1024 evaluates to 10485760; waitingThreshold uses the same default.
            return 10 * 1024 * 1024;
        }

        default int waitingThreshold() {
            return 10 * 1024 * 1024;
        }

        default int waitingMinutes() {
            return 10;
        }

        default int expireDays() {
            return 7;
        }

        default int batchSize() {
            return 120;
        }

        default int maxInterval() {
            return 30;
        }

        default int successRate() {
            return 90;
        }

        default int restrictedPackageSize() {
            return 15;
        }

        default boolean monitor() {
            return true;
        }

        default String checkDistinctEventList() {
            return "";
        }

        default boolean isNetPermissionAllowed() {
            return true;
        }

        default boolean gzip() {
            return true;
        }

        default <T> List<T> parseArray(String arrayJsonString, Class<T> clz) {
            return null;
        }

        default <T> T parseObject(String objectJsonString, Class<T> clz) {
            return null;
        }

        default void logEventRelease(NeuronEvent event) {}

        default boolean enableSaveLostEvent() {
            return true;
        }

        default void reportLostEvent(NeuronEvent lostEvent) {}

        default boolean closeSync() {
            return true;
        }

        default boolean migrationToProvider() {
            return true;
        }

        default int batchRecoverSize() {
            return 1;
        }

        default boolean muteLog() {
            return false;
        }

        default Map<String, String> publicExtendField() {
            // An empty, immutable map by default; Collections.emptyMap throws on put, so callers
            // must copy it before adding fields.
            return Collections.emptyMap();
        }

        default boolean remoteBuvidReady() {
            return true;
        }

        default boolean hasIndependentProcess() {
            return true;
        }

        default boolean enableHighPriority() {
            return false;
        }

        default List<String> highPriorityList() {
            return Collections.emptyList();
        }

        default List<String> whiteList() {
            return Collections.emptyList();
        }
    }

    /**
     * Public and mutable: set lazily by getPublicStaticHeader and, being static, shared across
     * every instance that setDelegate creates.
     */
    public static PublicStaticHeader sPublicStaticHeader;

    public PublicHeader getPublicHeader() {
        // Built fresh on every call, so changes in values such as getNet or getMid between events
        // show up in the next header.
        return new PublicHeader(
                delegate.getMid(),
                delegate.getAppVersion(),
                delegate.getAppVersionCode(),
                delegate.getNet(),
                delegate.getOid(),
                delegate.getAbtest(),
                delegate.getFfVersion()
        );
    }

    public PublicStaticHeader getPublicStaticHeader() {
        // Built once from the Delegate on the first call; later calls return the same object even
        // if the Delegate would now report different values. getDid and getSharedBuvid are
        // deprecated and return empty strings unless overridden.
        if (sPublicStaticHeader == null) {
            sPublicStaticHeader = new PublicStaticHeader(
                    delegate.getFts(),
                    delegate.getPid(),
                    delegate.getChannel(),
                    delegate.getDid(),
                    delegate.getBuvid(),
                    delegate.getSharedBuvid(),
                    delegate.getFingerprint(),
                    delegate.getModel()
            );
        }
        return sPublicStaticHeader;
    }

    /**
     * The trace methods forward to the Delegate, whose defaults do nothing, so tracing is silent
     * unless the host overrides them.
     */
    public void trace(String eventId, int level, Map<String, String> extra) {
        delegate.trace(eventId, level, extra);
    }

    public void traceConsume(Map<String, String> extra) {
        delegate.traceConsume(extra);
    }

    public void traceException(Throwable throwable, Map<String, String> extra) {
        delegate.traceException(throwable, extra);
    }

    public boolean migrationToProvider() {
        return delegate.migrationToProvider();
    }

    /**
     * True by default for every event id; only the host's override can decide per event.
     */
    public boolean sample(String eventId) {
        return delegate.sample(eventId);
    }

    public String getConfigVersion() {
        return delegate.getConfigVersion();
    }

    public String getDdVersion() {
        return delegate.getDdVersion();
    }

    public String getBuvid() {
        return delegate.getBuvid();
    }

    public String getMid() {
        return delegate.getMid();
    }

    public String getFingerprint() {
        return delegate.getFingerprint();
    }

    public boolean gzip() {
        return delegate.gzip();
    }

    public String toJSONString(Object objJsonString) {
        // Any exception from the host serializer is swallowed and reported as an empty string,
        // matching the Delegate's own default output.
        try {
            return delegate.toJSONString(objJsonString);
        } catch (Exception e) {
            return "";
        }
    }

    public String timedHost() {
        return delegate.timedHost();
    }

    public String timedInterval() {
        return delegate.timedInterval();
    }

    public String policy() {
        return delegate.policy();
    }

    /**
     * Returns whatever the Delegate gives, null by default; unlike toJSONString, exceptions from
     * the host parser are not caught here.
     */
    public <T> List<T> parseArray(String arrayJsonString, Class<T> clz) {
        return delegate.parseArray(arrayJsonString, clz);
    }

    public <T> T parseObject(String objectJsonString, Class<T> clz) {
        return delegate.parseObject(objectJsonString, clz);
    }

    public void logEventRelease(NeuronEvent event) {
        delegate.logEventRelease(event);
    }

    public boolean isNetPermissionAllowed() {
        return delegate.isNetPermissionAllowed();
    }

    public String getSessionId() {
        return delegate.getSessionId();
    }

    public String getFawkesAppKey() {
        return delegate.getFawkesAppKey();
    }

    public int getInternalVersionCode() {
        return delegate.getInternalVersionCode();
    }

    public String getBuildId() {
        return delegate.getBuildId();
    }

    public boolean hasIndependentProcess() {
        return delegate.hasIndependentProcess();
    }

    /**
     * Forwards to publicExtendField and returns the Delegate's result as is, with no copy made
     * here.
     */
    public Map<String, String> publicExtendFiled() {
        return delegate.publicExtendField();
    }

    public boolean closeSync() {
        return delegate.closeSync();
    }

    public void reportLostEvent(NeuronEvent lostEvent) {
        delegate.reportLostEvent(lostEvent);
    }

    public boolean enableSaveLostEvent() {
        return delegate.enableSaveLostEvent();
    }

    public String getSharedBuvid() {
        return delegate.getSharedBuvid();
    }

    public String getDid() {
        return delegate.getDid();
    }

    public boolean enableHighPriority(){
        return delegate.enableHighPriority();
    }

    /**
     * Forwards to highPriorityList, which is empty by default, while enableHighPriority defaults
     * to false.
     */
    public List<String> HighPriorityList(){
        return delegate.highPriorityList();
    }

    public boolean remoteBuvidReady() {
        return delegate.remoteBuvidReady();
    }

    public List<String> whiteList() {
        return delegate.whiteList();
    }

    /**
     * The application context captured in the constructor rather than a Delegate value; Network
     * reads it to reach the connectivity service.
     */
    public Context getContext() {
        return appContext;
    }

    public String getProcessName() {
        return delegate.getProcessName();
    }

    /**
     * getOkHttpClient has no default body, so every Delegate implementation provides the client
     * returned here.
     */
    public OkHttpClient getOkHttpClient() {
        return delegate.getOkHttpClient();
    }

    public Logger getLogger() {
        return delegate.getLogger();
    }

    public boolean enableTrace() {
        return delegate.enableTrace();
    }

    public boolean debug() {
        return delegate.debug();
    }

    public boolean https() {
        return delegate.https();
    }

    /**
     * The numeric tunables below pass the Delegate's values through unchanged, with no range
     * checks; defaults are packageSize 30, pollingInterval 3, batchSize 120, maxInterval 30,
     * successRate 90, restrictedPackageSize 15 and batchRecoverSize 1.
     */
    public int packageSize() {
        return delegate.packageSize();
    }

    public int pollingInterval() {
        return delegate.pollingInterval();
    }

    public int mobileQuota() {
        return delegate.mobileQuota();
    }

    public int waitingThreshold() {
        return delegate.waitingThreshold();
    }

    /**
     * waitingMinutes defaults to 10 and expireDays to 7.
     */
    public int waitingMinutes() {
        return delegate.waitingMinutes();
    }

    public int expireDays() {
        return delegate.expireDays();
    }

    public int batchSize() {
        return delegate.batchSize();
    }

    public int maxInterval(){
        return delegate.maxInterval();
    }

    public int successRate(){
        return delegate.successRate();
    }

    public boolean monitor(){
        return delegate.monitor();
    }

    public int restrictedPackageSize() {
        return delegate.restrictedPackageSize();
    }

    public int batchRecoverSize(){
        return delegate.batchRecoverSize();
    }

    /**
     * muteLog defaults to false, while monitor defaults to true.
     */
    public boolean muteLog() {
        return delegate.muteLog();
    }

    /**
     * The type argument is passed through untouched; the default returns null for every type.
     */
    public String customHost(int type) {
        return delegate.customHost(type);
    }

    /**
     * Empty string by default; the string is handed on as is, in whatever format the host returns.
     */
    public String checkDistinctEventList() {
        return delegate.checkDistinctEventList();
    }
}
