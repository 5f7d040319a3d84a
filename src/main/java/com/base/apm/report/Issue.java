package com.base.apm.report;

import java.util.HashMap;
import java.util.Map;

/**
 * One finding of a plugin: its type and the details reported with it.
 */
public class Issue {
    public static final int TYPE_CRASH = 1;
    public static final int TYPE_ANR = 2;
    public static final int TYPE_NET_FAIL = 5;
    public static final int TYPE_NET_SUCCESS = 6;
    public static final int TYPE_RUNTIME = 7;
    public static final int TYPE_EVIL_MSG = 9;
    private final int type;
    private final String tag;
    private final Map<String, String> extensions = new HashMap<>();

    public Issue(int type, String tag) {
        this.type = type;
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public Issue put(String key, Object value) {
        extensions.put(key, String.valueOf(value));
        return this;
    }

    @Override
    public String toString() {
        return "Issue{type=" + type + ", tag=" + tag + ", " + extensions + "}";
    }
}
