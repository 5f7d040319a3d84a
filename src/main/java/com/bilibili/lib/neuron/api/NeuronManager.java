/*
 * Acts as the process-wide entry point that takes events and passes them to one lazily created
 * NeuronClient. schedule() runs debug checks, notifies registered callbacks, marks configured
 * high-priority ids, and then reports through the client. setContext must come before the first
 * schedule, because the client keeps the context it was built with. setContext also loads the
 * preferences file on a background handler, which the testing flag, custom IP and UUID setters
 * depend on.
 */
package com.bilibili.lib.neuron.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bilibili.lib.blkv.BLKV;
import com.bilibili.lib.neuron.internal.ReportLogIds;
import com.bilibili.lib.neuron.internal.model.NeuronEvent;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.model.config.RedirectConfig;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NeuronManager {

    /* Call back from intercept event. */
    private List<NeuronReportCallback> mCallbacks = new CopyOnWriteArrayList<>();

    private volatile static NeuronManager INSTANCE;

    private volatile NeuronClient mClient;

    /**
     * Read once in the constructor, so later changes in the runtime helper don't affect which ids
     * get high priority.
     */
    private final List<String> mHighPriorityList;

    private final boolean mEnableHighPriority;

    private boolean mTesting;

    private SharedPreferences mPrefs;

    private Context mContext;

    private boolean mDebug;

    private NeuronManager() {
        mHighPriorityList = NeuronRuntimeHelper.getInstance().HighPriorityList();
        mEnableHighPriority = NeuronRuntimeHelper.getInstance().enableHighPriority();
    }

    public static NeuronManager getInstance() {
        if (INSTANCE != null) return INSTANCE;
        synchronized (NeuronManager.class) {
            if (INSTANCE == null) {
                INSTANCE = new NeuronManager();
            }
        }
        return INSTANCE;
    }

    public void addCallback(NeuronReportCallback callback) {
        if (!mCallbacks.contains(callback)) mCallbacks.add(callback);
    }

    public void removeCallback(NeuronReportCallback callback) {
        mCallbacks.remove(callback);
    }

    void setContext(Context context) {
        mContext = context;
        // Preferences load asynchronously. Until this task runs, mPrefs is null, so
        // persistTesting, setCustomReportIP and setUUID do nothing, and a setTesting made before
        // then is overwritten by the stored value.
        HandlerThreads.getHandler(1).post(() -> {
            mPrefs = BLKV.getBLSharedPreferences(mContext, "neuron_config", true, 0);
            mTesting = mPrefs.getBoolean("is_testing", false);
        });
    }

    void setDebug(boolean debug) {
        mDebug = debug;
    }

    public final boolean isTesting() {
        return mTesting;
    }

    /**
     * 设置当前是否为测试环境.
     *
     * @param testing true则为测试环境.
     */
    public void setTesting(boolean testing) {
        mTesting = testing;
    }

    /**
     * 持久化当前是否为测试环境.
     *
     * @param testing true则为测试环境.
     */
    public void persistTesting(boolean testing) {
        // Only the stored value changes here; the in-memory flag keeps its value until setTesting
        // or the next setContext.
        if (mPrefs != null)
            mPrefs.edit().putBoolean("is_testing", testing).apply();
    }

    private NeuronClient getClient() {
        if (mClient == null) {
            synchronized (NeuronManager.class) {
                if (mClient == null) {
                    // The client copies mContext at creation and never updates it, so a client
                    // built before setContext drops every event on its null-context check.
                    mClient = new NeuronClient(mContext);
                }
            }
        }
        return mClient;
    }

    /**
     * Schedule task to send an event.
     *
     * @param event delivery event.
     */
    void schedule(NeuronEvent event) {
        // In debug mode a bad pid or category throws AssertionError on the caller thread before
        // any callback or report runs.
        if (mDebug) debugModeCheck(event);

        // Callbacks run synchronously on the caller thread over the copy-on-write snapshot, so
        // adding or removing one during dispatch doesn't change the current loop.
        for (NeuronReportCallback callback : mCallbacks) {
            callback.handleEvent(event);
        }

        if (mEnableHighPriority && mHighPriorityList.contains(event.mEventId)) {
            event.setHighPriority(true);
        }

        getClient().report(event);
    }

    void redirect(RedirectConfig config) {
        // Redirects reach the client only in debug mode; otherwise the config is ignored.
        if (mDebug) getClient().redirect(config);
    }

    void setCustomReportIP(String ip) {
        if (mPrefs == null) {
            return;
        }

        // A null or empty IP removes the stored override; commit writes synchronously on the
        // caller thread.
        if (TextUtils.isEmpty(ip)) {
            mPrefs.edit().remove("custom_ip").commit();
        } else {
            mPrefs.edit().putString("custom_ip", ip).commit();
        }
    }

    void setUUID(String uuid) {
        if (!TextUtils.isEmpty(uuid) && mPrefs != null) {
            mPrefs.edit().putString("test_uuid", uuid).commit();
        }
    }

    private void debugModeCheck(NeuronEvent event) {
        // debug mode check pid
        if (NeuronRuntimeHelper.getInstance().getPublicStaticHeader().pid == 0) {
            NeuronLog.e("neuron.api", "Error pid: you must set proper pid(appid) when using Neuron!");
            throw new AssertionError("Error pid: you must set proper pid(appid) when using Neuron!");
        }

        // debug mode check event category.
        if (ReportLogIds.INSTANCE.getUbtId().equals(event.mLogId)) {
            if (!checkEvent(event)) {
                NeuronLog.e("neuron.api", "Error event category! event: "
                        + event.mEventId + ", category: " + event.getEventCategory());
                throw new AssertionError("Error event category! event: "
                        + event.mEventId + ", category: " + event.getEventCategory());
            }
        }
    }

    private boolean checkEvent(NeuronEvent event) {
        // A missing id passes, as does any category without a case, such as 6 or 8.
        if (event.mEventId == null) {
            return true;
        }

        switch (event.getEventCategory()) {
            case 0: // other
                return event.mEventId.endsWith(".other");

            case 1: // pv
                return event.mEventId.endsWith(".pv");

            case 2: // click
                return event.mEventId.endsWith(".click");

            case 3: // exposure
                return event.mEventId.endsWith(".show");

            case 4: // error
                return event.mEventId.endsWith(".sys");

            case 5: // trace
                return event.mEventId.endsWith(".track");

            // Example: "home.banner.click" passes under category 2 and fails under 1 or 7.
            // "home.banner" fails for categories 0 to 5 and 9 but passes for 7.
            case 7: // normal: none of the known suffixes
                return !(event.mEventId.endsWith(".other") || event.mEventId.endsWith(".pv")
                        || event.mEventId.endsWith(".click") || event.mEventId.endsWith(".show")
                        || event.mEventId.endsWith(".sys") || event.mEventId.endsWith(".track")
                        || event.mEventId.endsWith(".player"));

            case 9: // player
                return event.mEventId.endsWith(".player");
        }

        return true;
    }

}
