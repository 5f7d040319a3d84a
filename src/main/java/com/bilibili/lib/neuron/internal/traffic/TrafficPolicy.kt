/*
 * Holds upload pacing, seeded once from the runtime config: the interval between uploads, the
 * batch size and the package size. update backs these off whenever congestion is reported, and
 * nothing here restores the seeded values. Testing builds always report a 1000 ms interval. timed
 * converts the configured timed interval into a count of upload intervals.
 */
package com.bilibili.lib.neuron.internal.traffic

import com.bilibili.lib.neuron.api.NeuronManager
import com.bilibili.lib.neuron.internal.util.NeuronLog
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import java.util.Random

internal object TrafficPolicy {

    val interval get() =
        // 测评包间隔设置为1s
        if (NeuronManager.getInstance().isTesting) 1000L else mTrafficInterval

    val packageSize get() = mPackageSize

    val batchSize get() = mBatchSize

    /**
     * Without congestion nothing changes. With congestion, the package size becomes the restricted
     * size. If the interval is under the configured maximum, it becomes the current interval plus
     * a random jitter below half the polling interval; example: 30000 ms with a 30 s poll and a
     * jitter of 7000 gives 37000. The batch size halves once per call while it is above the
     * package size.
     */
    fun update(congestion: Boolean) {
        if (!congestion) return
        if (congestion)
            mPackageSize = mConfigRestrictedPackageSize
        if (interval < mConfigMaxInterval) {
            mTrafficInterval = interval + mConfigInterval
            mTrafficInterval = interval + Random().nextInt(mRandomBound)
        }
        if (mBatchSize > mPackageSize)
            mBatchSize /= 2
        NeuronLog.w(
            TAG, "Traffic policy updated by congestion interval="
                    + interval
                    + ", batchSize="
                    + mBatchSize
                    + ", packageSize="
                    + mPackageSize
        )
    }

    fun timed() =
        try {
            // Example: the default 10 s over a 1000 ms interval gives 10. An interval longer than
            // the timed interval gives 0, which is raised to 1. A zero interval throws, and the
            // catch returns 1.
            val threshold = (timedInterval() / interval).toInt()
            if (threshold > 0) threshold else 1
        } catch (e: Exception) {
            NeuronLog.e(TAG, e.toString())
            1
        }

    private fun timedInterval() =
        (NeuronRuntimeHelper.getInstance().timedInterval()?.toIntOrNull()
            ?: DEF_TIMED_INTERVAL_IN_SECONDS) * 1000L

    /**
     * Config values are in seconds and are stored in milliseconds. The initializers run in
     * declaration order, so mTrafficInterval below reads an already set mConfigInterval.
     */
    private val mConfigInterval = NeuronRuntimeHelper.getInstance().pollingInterval() * 1000L

    private val mConfigMaxInterval = NeuronRuntimeHelper.getInstance().maxInterval() * 1000L

    private var mTrafficInterval = mConfigInterval

    private val mConfigBatchSize = NeuronRuntimeHelper.getInstance().batchSize()

    private val mConfigPackageSize = NeuronRuntimeHelper.getInstance().packageSize()

    private val mConfigRestrictedPackageSize =
        NeuronRuntimeHelper.getInstance().restrictedPackageSize()

    private val mConfigBatchRecoverSize = NeuronRuntimeHelper.getInstance().batchRecoverSize()

    private var mPackageSize = mConfigPackageSize
    private var mBatchSize = mConfigBatchSize

    @Suppress("unused")
    private val mConfigSuccessRate = NeuronRuntimeHelper.getInstance().successRate()

    /**
     * Random.nextInt needs a positive bound, so pollingInterval must be at least one second for
     * update to run.
     */
    private val mRandomBound = (mConfigInterval / 2).toInt()
    private val mDebug = NeuronRuntimeHelper.getInstance().debug()

    init {
        NeuronLog.i(TAG, "Traffic policy initial interval=$interval, batchSize=$mBatchSize")
    }
}
