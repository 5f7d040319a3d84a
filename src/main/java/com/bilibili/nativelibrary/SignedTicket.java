/*
 * Concatenates a map's keys and byte values into one array in sorted key order, so the order in
 * which entries were inserted does not change the result.
 */
package com.bilibili.nativelibrary;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SignedTicket {

    static byte[] flattenToBytes(Map<String, byte[]> params) {
        // sort params by key;
        if (!(params instanceof SortedMap)) {
            // Unsorted maps are copied into a TreeMap in natural String order, while a SortedMap
            // passed in keeps its own comparator.
            params = new TreeMap<>(params);
        }

        // basic implement of flatten algorithm
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            for (String key : params.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                // Writes the key's UTF-8 bytes and then the raw value, with no separator, so
                // {"b":[2],"a":[1]} gives 'a',1,'b',2. A null value adds only its key.
                buf.write(key.getBytes("UTF-8"));
                byte[] value = params.get(key);
                if (value != null) {
                    buf.write(value);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return buf.toByteArray();
    }
}
