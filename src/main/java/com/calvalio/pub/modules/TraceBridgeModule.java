/*
 * Receives tracking requests from the bridge as JSON strings and forwards them to the tracking
 * layer. Each handler parses its string into a new TraceParams with Gson and passes chosen fields
 * to Track, or to TrackLogger for product events. No state is kept between calls.
 */
package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.base.trackingdata.Track;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.track.TrackLogger;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

@GscModule(name = TraceBridgeModule.NAME)
public class TraceBridgeModule extends BaseBridgeHandler {

    public static final String NAME = "GscTraceModule";


    public void reportEvent(String response) {
        // Only eventId and extensions are used here; other keys in the payload are parsed but
        // ignored.
        TraceParams traceInfo = new Gson().fromJson(response, TraceParams.class);
        Track.getInstance().reportEvent(traceInfo.eventId, traceInfo.extensions);
    }

    public void reportClickEvent(String response) {
        TraceParams traceInfo = new Gson().fromJson(response, TraceParams.class);
        // Click, page-view and custom reports share one argument order: force flag, page, event
        // id, model, log level, extras.
        Track.getInstance().reportClickEvent(traceInfo.isForce, traceInfo.pageName
                , traceInfo.eventId, traceInfo.modelName, traceInfo.logLevel, traceInfo.extensions);
    }

    public void reportPageViewEvent(String response) {
        TraceParams traceInfo = new Gson().fromJson(response, TraceParams.class);
        Track.getInstance().reportPageViewEvent(traceInfo.isForce, traceInfo.pageName
                , traceInfo.eventId, traceInfo.modelName, traceInfo.logLevel, traceInfo.extensions);
    }

    public void reportCustomEvent(String response) {
        TraceParams traceInfo = new Gson().fromJson(response, TraceParams.class);
        Track.getInstance().reportCustomEvent(traceInfo.isForce, traceInfo.pageName
                , traceInfo.eventId, traceInfo.modelName, traceInfo.logLevel, traceInfo.extensions);
    }

    public void trackProductEvent(String response) {
        TraceParams traceInfo = new Gson().fromJson(response, TraceParams.class);
        // Enum.valueOf needs an exact constant name, case included; an unmatched name throws
        // IllegalArgumentException and a missing eventType throws NullPointerException, so nothing
        // is tracked.
        EventType type = EventType.valueOf(traceInfo.eventType);
        TrackLogger.trackProductWithType(traceInfo.pageName, traceInfo.eventId,
                type, traceInfo.extensions);
    }


    /**
     * JSON keys map one-to-one to these fields; a key absent from the payload leaves its field
     * null, or false for isForce.
     */
    public static class TraceParams {
        @SerializedName("pageName")
        public String pageName;
        @SerializedName("eventId")
        public String eventId;
        @SerializedName("modelName")
        public String modelName;
        @SerializedName("logLevel")
        public String logLevel;
        @SerializedName("extensions")
        public Map<String, String> extensions;
        @SerializedName("isForce")
        public boolean isForce;
        @SerializedName("eventType")
        public String eventType;
    }
}
