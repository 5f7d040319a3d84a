package com.base.router.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class TextUtils {
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /** A uri's query as a map, one value per key. */
    public static Map<String, String> splitQueryParameters(Uri uri) {
        Map<String, String> map = new HashMap<>();
        for (String key : uri.getQueryParameterNames()) {
            map.put(key, uri.getQueryParameter(key));
        }
        return map;
    }
}
