/*
 * Persists two values in the "neuron_prefs" shared preferences. One is a long serial number. The
 * other is the last mobile traffic figures, stored as a JSON string holding a byte count and a
 * timestamp. The context and the debug flag come from the NeuronRuntimeHelper singleton at
 * construction, so that helper must be ready before this is created.
 */
package com.bilibili.lib.neuron.internal.storage.prefs;

import android.content.SharedPreferences;

import com.bilibili.lib.neuron.internal.traffic.NetworkStats;
import com.bilibili.lib.neuron.internal.util.NeuronLog;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;
import com.bilibili.base.SharedPreferencesHelper;

import org.json.JSONObject;

public class NeuronPrefHelper extends SharedPreferencesHelper {

    private static final String TAG = "neuron.prefs";
    private static final String NEURON_PREFS = "neuron_prefs";

    private static final String PREFS_KEY_SERIAL_NUMBER = "serial.number";
    private static final String PREFS_KEY_MOBILE_STATS = "mobile.stats";

    private static final String JSON_KEY_BYTES = "bytes";
    private static final String JSON_KEY_TIMESTAMP = "timestamp";

    /**
     * Captured once in the constructor; it gates the serial-number log lines only.
     */
    private final boolean mDebug;

    public NeuronPrefHelper() {
        super(NeuronRuntimeHelper.getInstance().getContext(), NEURON_PREFS);
        mDebug = NeuronRuntimeHelper.getInstance().debug();
    }

    /**
     * 读取 Sn
     */
    public long getSnFromPrefs() {
        // Returns 0 when no serial number has been stored yet.
        long sn = getSharedPreferences().getLong(PREFS_KEY_SERIAL_NUMBER, 0);
        if (mDebug) {
            NeuronLog.i(TAG, "Read init sn=" + sn + " from prefs.");
        }
        return sn;
    }

    /**
     * 保存sn
     */
    @Deprecated
    public void saveSnToPrefs(long sn) {
        // commit writes synchronously, unlike the apply used for traffic stats, so the value has
        // been written by the time this returns.
        getSharedPreferences().edit().putLong(PREFS_KEY_SERIAL_NUMBER, sn).commit();
        if (mDebug) {
            NeuronLog.v(TAG, "Write sn=" + sn + " to prefs.");
        }
    }

    /**
     * 读取上次统计的流量
     */
    public NetworkStats getMobileStats() {
        final SharedPreferences prefs = getSharedPreferences();
        // An absent entry gives the empty string, which JSONObject rejects. parseObject then
        // returns null, and a fresh NetworkStats is returned instead.
        String jsonString = prefs.getString(PREFS_KEY_MOBILE_STATS, "");
        try {
            NetworkStats netStats = parseObject(jsonString);
            return netStats == null ? new NetworkStats() : netStats;
        } catch (Exception e) {
            return new NetworkStats();
        }
    }

    /**
     * 保存本次流量统计结果.
     *
     * @param stats {@link NetworkStats}
     */
    public void saveMobileStats(NetworkStats stats) {
        final SharedPreferences prefs = getSharedPreferences();
        String jsonString = toJsonString(stats);
        // apply returns at once and writes in the background.
        prefs.edit().putString(PREFS_KEY_MOBILE_STATS, jsonString).apply();
    }

    private NetworkStats parseObject(final String jsonString) {
        try {
            JSONObject jObj = new JSONObject(jsonString);

            NetworkStats stats = new NetworkStats();
            // optLong yields 0 for a missing or non-numeric key, so partial JSON still produces
            // stats with zeros in the gaps.
            stats.bytes = jObj.optLong(JSON_KEY_BYTES);
            stats.timestamp = jObj.optLong(JSON_KEY_TIMESTAMP);

            return stats;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * On failure, for example a null stats, the empty string is stored. getMobileStats reads that
     * back as a fresh NetworkStats.
     */
    private String toJsonString(NetworkStats stats) {
        try {
            JSONObject object = new JSONObject();
            object.put(JSON_KEY_BYTES, stats.bytes);
            object.put(JSON_KEY_TIMESTAMP, stats.timestamp);
            return object.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
