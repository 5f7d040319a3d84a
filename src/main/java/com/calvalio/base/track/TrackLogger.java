/*
 * Routes tracking events to a log service that is looked up through Router on every call.
 * trackEvent splits a dotted event name and hands three-part names to trackProduct or
 * trackProductWithType; any other name goes to the service's logData, tagged with currentProduct.
 * currentProduct is static state that the product-tracking methods set whenever the event is
 * exactly "start", so later plain events are attributed to that product. Exceptions inside the try
 * blocks are caught and not rethrown.
 */
package com.calvalio.base.track;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.launcher.Router;
import com.base.trackingdata.constants.LogLevel;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;

public class TrackLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts empty and holds the product of the last "start" event seen by trackProduct or
     * trackProductWithType.
     */
    public static String currentProduct = "";

    public static void trackEvent(String eventName, Map<String,String> params){
        PatchProxyResult result = PatchProxy.proxy(new Object[] {eventName, params}, null,
                changeQuickRedirect, true,
                13231,
                new Class[] {String.class, Map.class}, void.class);
        if (result.isSupported) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(eventName)) {
                // split takes a regex, so the dot is escaped. Trailing empty parts are dropped, so
                // "a.b." yields two parts and falls through to logData, while "a..c" yields three
                // parts with an empty middle.
                String[] texts = eventName.split("\\.");
                if (texts.length == 3) {
                    // The third part selects the EventType. When it maps to none, trackProduct
                    // receives the whole dotted name as the event, not just the middle part.
                    EventType eventType = EventType.convertFromType(texts[2]);
                    if (eventType == null){
                        trackProduct(texts[0],eventName,params);
                    }else {
                        trackProductWithType(texts[0],texts[1],eventType,params);
                    }
                    // Returning here keeps a three-part name from also being logged through
                    // logData below.
                    return;
                }
            }
        } catch (Throwable e) {
            // An exception while parsing is printed, and the event is still logged by the fallback
            // below.
            e.printStackTrace();
        }

        try {
            ILogService service = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            // Names that are empty, null or not three parts arrive here and are logged at normal
            // level under currentProduct.
            service.logData(eventName, currentProduct, LogLevel.normal.getLevel(), params);
        } catch (Throwable e) {
        }
    }

    public static void trackProduct(String product, String event, Map<String,String> params){
        PatchProxyResult result = PatchProxy.proxy(new Object[] {product, event, params}, null,
                changeQuickRedirect, true,
                13232,
                new Class[] {String.class, String.class, Map.class}, void.class);
        if (result.isSupported) {
            return;
        }
        try {
            // A "start" event records the product before the service lookup, so the product is
            // kept even if the lookup or call fails.
            if ("start".equals(event)) {
                currentProduct = product;
            }
            ILogService service = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            service.trackProductEvent(product, event, params);
        } catch (Throwable e) {
        }
    }

    /**
     * track and logEvent have no redirect check of their own; they rely on the one in
     * trackProductWithType.
     */
    public static void track(String product, String event, EventType eventType, Map<String, String> params) {
        trackProductWithType(product, event, eventType, params);
    }

    public static void logEvent(String product, String event, EventType eventType, Map<String, String> params) {
        trackProductWithType(product, event, eventType, params);
    }

    public static void trackProductWithType(String product, String event, EventType eventType, Map<String,String> params){
        PatchProxyResult result = PatchProxy.proxy(new Object[] {product, event, eventType, params}, null,
                changeQuickRedirect, true,
                13233,
                new Class[] {String.class, String.class, EventType.class, Map.class}, void.class);
        if (result.isSupported) {
            return;
        }
        try {
            if ("start".equals(event)) {
                currentProduct = product;
            }
            ILogService service = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            service.trackProductEvent(product, event, eventType, params);
        } catch (Throwable e) {
        }
    }


    public static String loginTypeName(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {type}, null,
                changeQuickRedirect, true,
                13234,
                new Class[] {String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        try {
            // A null type makes the String switch throw NullPointerException, which is caught. So
            // null, like any unlisted code such as "0" or "10", yields "auto_login".
            switch (type) {
                case "1":
                    return "account_login";
                case "2":
                    return "phone_login";
                case "3":
                    return "apple_login";
                case "4":
                    return "oauth_login";
                case "5":
                    return "visitor_login";
                case "6":
                    return "qr_login";
                case "7":
                    return "operator_login";
                case "8":
                    return "register";
                case "9":
                    return "cache_login";
            }
        } catch (Throwable e) {
        }
        return "auto_login";
    }
}
