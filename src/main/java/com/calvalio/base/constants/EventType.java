/*
 * Maps each event kind to a string tag and back. convertFromType walks the constants in
 * declaration order and returns the one whose tag equals the input exactly.
 */
package com.calvalio.base.constants;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public enum  EventType {
    CLICK("click"),
    API("api"),
    VIEW("view");

    public static ChangeQuickRedirect changeQuickRedirect;
    public final String type;

    EventType(String type){
        this.type = type;
    }

    public static EventType convertFromType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 12503, new Class[]{String.class}, EventType.class);
        if (result.isSupported)
            return (EventType) result.result;
        EventType[] types = values();
        int count = types.length;

        for (int i = 0; i < count; ++i) {
            EventType fromType = types[i];
            if (fromType.getType().equals(type)) {
                return fromType;
            }
        }

        // Unknown input, input in a different case, or null ends here with null. A null type never
        // matches because equals is called on the constant's tag, not on the argument.
        return null;
    }

    public String getType() {
        return this.type;
    }
}
