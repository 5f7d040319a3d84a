package com.bilibili.lib.neuron.util;

import android.os.Parcel;

import java.util.Map;

/**
 * Writes a string map as its size followed by key/value pairs; readMap reads the same layout.
 */
public final class ParcelableHelper {

    public static void writeMap(Parcel dest, Map<String, String> map) {
        if (map == null) {
            dest.writeInt(0);
            return;
        }
        dest.writeInt(map.size());
        for (Map.Entry<String, String> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static void readMap(Parcel in, Map<String, String> map) {
        for (int size = in.readInt(); size > 0; size--) {
            map.put(in.readString(), in.readString());
        }
    }
}
