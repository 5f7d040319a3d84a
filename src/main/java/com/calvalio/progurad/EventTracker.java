/*
 * Routes analytics events to EventLoggerImpl by the shape of the event string. A name of exactly
 * three dot-separated parts is split into product, view id and event type; a type known to
 * EventType.convertFromType goes to trackTyped, an unknown one to trackProduct. Any other name, or
 * an exception while routing, falls through to a plain logData call tagged with lastStartEvent.
 * That field holds the product of the latest trackProduct or trackTyped call whose view argument
 * was "start". Exceptions thrown by the logger are swallowed.
 */
package com.calvalio.progurad;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.constants.LogLevel;
import com.gs.general.base.constants.EventType;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts empty and is sent along with each fallback logData call until a "start" view replaces
     * it.
     */
    public static String lastStartEvent = "";

    public static void track(String evt) {
        if (PatchProxy.proxy(new Object[]{evt}, null, changeQuickRedirect, true, 10993, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A fresh empty map stands in when the caller has no parameters.
        trackEvent(evt, new HashMap<String, String>());
    }

    public static void trackEvent(String evt, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{evt, params}, null, changeQuickRedirect, true, 10994, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(evt)) {
                String[] vals = evt.split("\\.");
                // Example: "shop.home.click" gives product "shop", viewId "home" and type "click";
                // names such as "a.b" or "a.b.c.d" skip this branch and reach the fallback logger.
                if (vals.length == 3) {
                    //只取前三段， 与viewId之间 按照"."分割，eventType 是第三部
                    String product = vals[0];
                    String viewId = vals[1];
                    String eventType = vals[2];
                    EventType type = EventType.convertFromType(eventType);
                    if (type == null) {
                        // The whole event name, not viewId, is passed as the view argument.
                        trackProduct(product, evt, params);
                    } else {
                        trackTyped(product, viewId, type, params);
                    }
                    // Returning here means the fallback logData call runs only for names that are
                    // empty, not three parts long, or that threw while being split or converted.
                    return;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            EventLoggerImpl logger = new EventLoggerImpl();
            logger.logData(evt, lastStartEvent, LogLevel.normal.getLevel(), params);
        } catch (Throwable e) {
        }

    }


    public static void trackProduct(String product, String viewID, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{product, viewID, params}, null, changeQuickRedirect, true, 10995, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            if ("start".equals(viewID)) {
                lastStartEvent = product;
            }
            EventLoggerImpl logger = new EventLoggerImpl();
            logger.trackProductEvent(product, viewID, params);
        } catch (Throwable e) {
        }
    }

    public static void trackTyped(String product, String view, EventType type, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{product, view, type, params}, null, changeQuickRedirect, true, 10996, new Class[]{String.class, String.class, EventType.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            if ("start".equals(view)) {
                lastStartEvent = product;
            }
            EventLoggerImpl logger = new EventLoggerImpl();
            logger.logEvent(product, view, type, params);
        } catch (Throwable e) {
        }
    }

}
