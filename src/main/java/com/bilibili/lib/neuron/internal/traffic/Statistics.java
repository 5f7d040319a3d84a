/*
 * Keeps process-wide request counters for reporting. Each call to update adds one request and its
 * bytes to in-memory totals and counts failures separately. While setMobile(true) is in effect, it
 * also adds the bytes to a daily mobile counter that is loaded from NeuronPrefHelper and written
 * back to it. Only the mobile counter is saved; the other totals start at zero with each new
 * instance. The single instance is created lazily on the first getInstance call.
 */
package com.bilibili.lib.neuron.internal.traffic;

import com.bilibili.lib.neuron.internal.policy.PolicyKt;
import com.bilibili.lib.neuron.internal.storage.prefs.NeuronPrefHelper;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;

/**
 * Collect traffic or other statistics data.
 */
public final class Statistics {
    private static final String TAG = "neuron.statistics";

    private long mTotalBytes;
    private long mLastNonForceConsume;

    private int mTotalRequests;
    private int mFailedRequests;
    private long mFailedBytes;

    private boolean mMobile;

    /**
     * Must stay declared before mMobileStats, which is initialised from it, because field
     * initialisers run in declaration order.
     */
    private final NeuronPrefHelper mPrefs = new NeuronPrefHelper();
    private final NetworkStats mMobileStats = mPrefs.getMobileStats();

    private final boolean mDebug = NeuronRuntimeHelper.getInstance().debug();

    /**
     * Returns the percentage of requests that succeeded, using integer division: 10 requests with
     * 2 failed give 80. At least one request must have been recorded, or the division by zero
     * throws ArithmeticException.
     */
    public int errorRate() {
        return (mTotalRequests - mFailedRequests) * 100 / mTotalRequests;
    }

    /**
     * The holder class is only loaded, and INSTANCE built, when getInstance first touches it.
     */
    private static class Holder {
        private static final Statistics INSTANCE = new Statistics();
    }

    public static final Statistics getInstance() {
        return Holder.INSTANCE;
    }

    private Statistics() {
        NeuronLog.ifmt(TAG, "Statistics init mobile stats ts=%d, bytes=%d.", mMobileStats.timestamp, mMobileStats.bytes);
    }

    public void update(int eventCategory, boolean success, int increasedBytes) {
        // Records the time of the latest update whose category PolicyKt.nonBatch returns false
        // for. The counters below are updated for every category.
        if (!PolicyKt.nonBatch(eventCategory)) {
            mLastNonForceConsume = System.currentTimeMillis();
        }
        mTotalBytes += increasedBytes;
        ++mTotalRequests;
        if (mMobile) {
            // Starts a fresh count on a new day, then saves after every mobile update so the daily
            // total survives a restart.
            mMobileStats.updateWDateCheck(increasedBytes);
            mPrefs.saveMobileStats(mMobileStats);
        }
        if (!success) {
            ++mFailedRequests;
            mFailedBytes += increasedBytes;
        }
        if (mDebug) {
            NeuronLog.v(TAG, "Update statistics, mTotalBytes=" + mTotalBytes + ", mFailedBytes=" + mFailedBytes +
                    ", mTotalRequests=" + mTotalRequests + ", mFailedRequests=" + mFailedRequests);
        }
    }

    public long getTotalBytes() {
        return mTotalBytes;
    }

    public long getLastNonForceConsume() {
        return mLastNonForceConsume;
    }

    public int getFailedRequests() {
        return mFailedRequests;
    }

    public int getTotalRequests() {
        return mTotalRequests;
    }

    public long getMobileBytes() {
        return mMobileStats.bytes;
    }

    /**
     * Returns this so a caller can chain setMobile(...).update(...). The flag stays in effect for
     * all later updates until it is changed again.
     */
    public Statistics setMobile(boolean conn) {
        mMobile = conn;
        return this;
    }
}
