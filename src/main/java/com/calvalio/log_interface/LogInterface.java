/*
 * Implements ILogService by forwarding each logging and tracking call to TrackingReporter's static
 * methods, reshaping the arguments on the way. The two logData overloads become custom events, the
 * trackData methods become click or page-view events, and the trackProductEvent overloads become
 * product events, the four-argument one with a composed key. Each method first asks PatchProxy and
 * returns early when the call is reported as supported; init does nothing.
 */
package com.calvalio.log_interface;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.log_interface.interfaces.TrackingReporter;

import java.util.HashMap;
import java.util.Map;

public class LogInterface implements ILogService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void logData(String pagename, String classifier, String action, String msg, Map<String, String> map) {

        if (PatchProxy.proxy(new Object[]{pagename, classifier, action, msg, map}, this, changeQuickRedirect, false, 14829, new Class[]{String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {

            return;
        }

        // Argument order changes here: classifier becomes the event code, pagename the module and
        // msg the labels. The map is copied into a new HashMap, and a null map becomes an empty
        // one.
        TrackingReporter.reportCustomEvent(classifier, pagename, action, msg, map == null ? new HashMap<String, String>() : new HashMap<String, String>(map));
    }

    @Override
    public void logData(String logMsg, String errCode, String methodName, Map<String, String> data) {

        if (PatchProxy.proxy(new Object[]{logMsg, errCode, methodName, data}, this, changeQuickRedirect, false, 14828, new Class[]{String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {

            return;
        }

        // A null or empty errCode falls back to the "tech_log" event code; action is sent as "",
        // methodName as labels, and data is passed on as given, even when null.
        TrackingReporter.reportCustomEvent(TextUtils.isEmpty(errCode) ? "tech_log" : errCode, logMsg, "", methodName, data);
    }

    @Override
    public void trackDataClick(String module, String action, String srcModule, String category, Map<String, String> extraParams) {

        if (PatchProxy.proxy(new Object[]{module, action, srcModule, category, extraParams}, this, changeQuickRedirect, false, 14826, new Class[]{String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {

            return;
        }

        // dispatchEvent takes action before the classifier, so module and action swap places
        // relative to this method's parameters.
        TrackingReporter.dispatchEvent("click", action, module, srcModule, category, extraParams);
    }

    @Override
    public void trackDataPageView(String module, String action, String srcModule, String category, Map<String, String> extraParams) {

        if (PatchProxy.proxy(new Object[]{module, action, srcModule, category, extraParams}, this, changeQuickRedirect, false, 14827, new Class[]{String.class, String.class, String.class, String.class, Map.class}, Void.TYPE).isSupported) {

            return;
        }

        TrackingReporter.dispatchEvent("pageView", action, module, srcModule, category, extraParams);
    }

    @Override
    public void trackProductEvent(String appId, String eventKey, Map<String, String> extraParams) {

        if (PatchProxy.proxy(new Object[]{appId, eventKey, extraParams}, this, changeQuickRedirect, false, 14831, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {

            return;
        }
        // A null map is replaced with a new raw HashMap; a non-null map is handed on itself, not
        // copied.
        TrackingReporter.reportProductEvent(appId, eventKey, extraParams == null ? new HashMap() : extraParams);
    }

    @Override
    public void trackProductEvent(String appId, String eventKey, EventType eventType, Map<String, String> extraParams) {

        if (PatchProxy.proxy(new Object[]{appId, eventKey, eventType, extraParams}, this, changeQuickRedirect, false, 14830, new Class[]{String.class, String.class, EventType.class, Map.class}, Void.TYPE).isSupported) {

            return;
        }
        // The key is appId, eventKey and eventType.getType() joined by dots: appId "12", eventKey
        // "pay" and type "show" give "12.pay.show". eventType must be non-null because getType is
        // called on it.
        Map<String, String> params = extraParams == null ? new HashMap<String, String>() : extraParams;
        StringBuilder sb = new StringBuilder();
        sb.append(appId);
        sb.append(".");
        sb.append(eventKey);
        sb.append(".");
        sb.append(eventType.getType());
        TrackingReporter.reportProductEvent(appId, sb.toString(), params);
    }
}
