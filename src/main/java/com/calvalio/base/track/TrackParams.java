/*
 * Builds a string-to-string parameter map by chaining addParam or put, each of which returns the
 * same builder. getParams and build both return the live internal map, not a copy, so later
 * additions show up in a map already handed out. A repeated key replaces the earlier value, as
 * HashMap.put does.
 */
package com.calvalio.base.track;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

public class TrackParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HashMap<String, String> params;
    public TrackParams(){
        params = new HashMap<>();
    }

    public TrackParams addParam(String key, String value){
        PatchProxyResult result = PatchProxy.proxy(new Object[] {key, value}, this,
                changeQuickRedirect, false,
                13229,
                new Class[] {String.class, String.class}, TrackParams.class);
        if (result.isSupported) {
            return (TrackParams) result.result;
        }
        params.put(key,value);
        return this;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public TrackParams put(String key, String value) {
        // Has no redirect check of its own; the one in addParam applies.
        return addParam(key, value);
    }

    public HashMap<String, String> build() {
        return params;
    }
}
