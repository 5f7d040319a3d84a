package com.calvalio.progurad;

import java.util.HashMap;
import java.util.Map;

/** Builds an event's parameters. */
public class ParamsBuilder {
    public final Map<String, String> params = new HashMap<>();

    public ParamsBuilder put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public ParamsBuilder add(String key, String value) {
        return put(key, value);
    }

    public Map<String, String> build() {
        return params;
    }
}
