package com.obratix.android.utils;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UrlParser {
    /** The query parameters of a url. */
    public static Map<String, String> parse(String url) {
        Map<String, String> params = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
