/*
 * Enum of the event kinds being tracked, each tied to a lowercase string that convertFromType maps
 * back to its constant.
 */
package com.gs.general.base.constants;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

/**
 * desc   :事件类型 ：点击、请求、曝光
 */
public enum EventType {

    CLICK("click"),
    API("api"),
    VIEW("view");

    public static ChangeQuickRedirect changeQuickRedirect;
    public final String type;

    EventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Scans values() in order; an unknown or null string returns null, and the match is case
     * sensitive, so "Click" also returns null.
     */
    public static EventType convertFromType(String type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 10899, new Class[]{String.class}, EventType.class);
        if (proxy.isSupported) {
            return (EventType) proxy.result;
        }
        for (EventType eventType : EventType.values()) {
            if (eventType.type.equals(type)) {
                return eventType;
            }
        }
        return null;
    }

}
