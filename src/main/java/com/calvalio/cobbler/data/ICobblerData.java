package com.calvalio.cobbler.data;

import java.util.Map;

/** Where Cobbler's events go. */
public interface ICobblerData {
    void trackData(String type, String key, String value, Map<String, String> params);

    /** Extra params for every event, or null. */
    Map<String, String> deviceParams();
}
