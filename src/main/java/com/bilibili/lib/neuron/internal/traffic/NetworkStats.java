/*
 * Holds a timestamp and a running byte count for traffic. One update method keeps adding bytes;
 * the other restarts the count when the last update was on an earlier day.
 */
package com.bilibili.lib.neuron.internal.traffic;

import android.text.format.DateUtils;

public class NetworkStats {
    public long timestamp;
    public long bytes;

    public void update(long increasedBytes) {
        this.timestamp = System.currentTimeMillis();
        this.bytes += increasedBytes;
    }

    public void updateWDateCheck(long increasedBytes) {
        // Read before the timestamp is overwritten, since reading it afterwards would always see
        // today. Example: 500 bytes stored yesterday plus 100 bytes now leaves 100, not 600.
        final boolean isToday = DateUtils.isToday(timestamp);
        this.timestamp = System.currentTimeMillis();
        if (isToday) {
            this.bytes += increasedBytes;
        } else {
            this.bytes = increasedBytes;
        }
    }
}
