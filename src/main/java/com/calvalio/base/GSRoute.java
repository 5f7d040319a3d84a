package com.calvalio.base;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * One step of a route chain: the service's url, its query params, and whether the chain may go on
 * when the step fails (allow_failure) or its service is missing (allow_lost).
 */
public class GSRoute {
    public static final String STATUS = "status";
    public static final String DATA = "data";
    public String url;
    public boolean allowFailure;
    public boolean allowLost;
    public Map<String, String> params = new HashMap<>();

    public String getUrl() {
        return url;
    }

    public boolean isAllowFailure() {
        return allowFailure;
    }

    public boolean isAllowLost() {
        return allowLost;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** A step's outcome: 1 finished, 2 cancelled, 0 interrupted. */
    public static Bundle buildResult(int status) {
        return buildResult(status, null);
    }

    public static Bundle buildResult(int status, Bundle data) {
        Bundle result = new Bundle();
        result.putInt(STATUS, status);
        result.putBundle(DATA, data == null ? new Bundle() : data);
        return result;
    }
}
