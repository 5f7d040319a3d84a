/*
 * Defines three logging calls for events, typed data records and product events, each taking
 * identifiers, a name and a string-to-string extras map.
 */
package com.calvalio.progurad;

import com.gs.general.base.constants.EventType;

import java.util.Map;

public interface EventLogger {
    void logEvent(String eventId, String eventName, EventType eventType, Map<String, String> extras);

    void logData(String eventId, String eventName, String dataType, Map<String, String> extras);

    void trackProductEvent(String productId, String eventName, Map<String, String> extras);
}
