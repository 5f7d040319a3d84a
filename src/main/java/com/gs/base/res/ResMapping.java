/*
 * Process-wide table from one int to another, held in a lazily created singleton; HookResources
 * reads it with hasValue and then getValue to replace color values, while register, unregister and
 * clear edit it. Each method defers to PatchProxy.proxy first and returns its result when
 * isSupported is set.
 */
package com.gs.base.res;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class ResMapping {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ResMapping instance;

    public final Map<Integer, Integer> map = new HashMap<>();

    public static ResMapping getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,10570,new Class[0],ResMapping.class);
        if(result.isSupported){
            return (ResMapping) result.result;
        }
        if (instance == null) {
            instance = new ResMapping();
        }
        return instance;
    }

    /**
     * A second register for the same rId overwrites the earlier value, because HashMap.put
     * replaces it.
     */
    public void register(int rId, int pluginRId) {
        if(PatchProxy.proxy(new Object[]{new Integer(rId), new Integer(pluginRId)},this,changeQuickRedirect,false,10573,new Class[]{Integer.TYPE,Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        map.put(rId, pluginRId);
    }

    /**
     * Removing an rId that was never registered does nothing.
     */
    public void unregister(int rId) {
        if(PatchProxy.proxy(new Object[]{new Integer(rId)},this,changeQuickRedirect,false,10574,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        map.remove(rId);
    }

    public boolean hasValue(int rId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rId)},this,changeQuickRedirect,false,10571,new Class[]{Integer.TYPE},Boolean.TYPE);
        if(result.isSupported){
            return ((Boolean) result.result).booleanValue();
        }
        return map.containsKey(rId);
    }

    /**
     * Returns null for an unregistered rId, so callers that unbox the result must check hasValue
     * first, as HookResources does.
     */
    public Integer getValue(int rId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(rId)},this,changeQuickRedirect,false,10572,new Class[]{Integer.TYPE},Integer.class);
        if(result.isSupported){
            return (Integer) result.result;
        }
        return map.get(rId);
    }

    public void clear() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,10575,new Class[0],Void.TYPE).isSupported){
            return;
        }
        map.clear();
    }
}
