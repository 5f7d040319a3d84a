/*
 * Converts OkHttp headers into the read-only name-to-values map used by java.net header APIs,
 * merging header names case-insensitively.
 */
package com.bilibili.lib.okhttp.huc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Headers;

final class JavaNetHeaders {

    /**
     * Orders null before any name so the TreeMap can hold the null key, which plain
     * case-insensitive ordering would reject.
     */
    private static final Comparator<String> FIELD_NAME_COMPARATOR = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            if (a == b) {
                return 0;
            } else if (a == null) {
                return -1;
            } else if (b == null) {
                return 1;
            } else {
                return String.CASE_INSENSITIVE_ORDER.compare(a, b);
            }
        }
    };

    private JavaNetHeaders() {
    }

    static Map<String, List<String>> toMultimap(Headers headers, String valueForNullKey) {
        Map<String, List<String>> result = new TreeMap<>(FIELD_NAME_COMPARATOR);
        for (int i = 0, size = headers.size(); i < size; i++) {
            String fieldName = headers.name(i);
            String value = headers.value(i);

            // Stored lists are unmodifiable, so each repeated name copies the earlier values into
            // a new list. For example, Set-Cookie: a followed by set-cookie: b gives the key
            // Set-Cookie, the first spelling seen, with the values [a, b].
            List<String> allValues = new ArrayList<>();
            List<String> otherValues = result.get(fieldName);
            if (otherValues != null) {
                allValues.addAll(otherValues);
            }
            allValues.add(value);
            result.put(fieldName, Collections.unmodifiableList(allValues));
        }
        // When valueForNullKey is null, the map has no null key at all.
        if (valueForNullKey != null) {
            result.put(null, Collections.unmodifiableList(Collections.singletonList(valueForNullKey)));
        }
        return Collections.unmodifiableMap(result);
    }
}
