/*
 * Keeps a process-wide registry of callback objects keyed by integer ids, so a callback can be
 * referred to by a number and looked up or removed later. registerFunc hands out ids from a shared
 * counter, and getFuncById and removeFuncById read and delete by that id.
 */
package com.calvalio.rn.service.callback;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class FuncRegister {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static FuncRegister INSTANCE = new FuncRegister();

    public final static String __CB__ID__ = "__CB__ID__";

    /**
     * Starts at 1, so the first registration gets id 1 and the next gets 2.
     */
    public AtomicInteger __CB_ID = new AtomicInteger(1);

    /**
     * A concurrent map, so registration, lookup and removal can run from different threads.
     */
    public Map<Integer, Func> funcMap = new ConcurrentHashMap<>();

    public <T extends Func> int registerFunc(T func) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{func}, this, changeQuickRedirect, false, 16629, new Class[]{Func.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // getAndAdd returns the value before the increment, so each call gets a distinct id.
        int funcId = __CB_ID.getAndAdd(1);
        funcMap.put(funcId, func);
        return funcId;
    }
    public Func getFuncById(int funcId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(funcId)}, this, changeQuickRedirect, false, 16631, new Class[]{Integer.TYPE}, Func.class);
        if (proxy.isSupported) {
            return (Func) proxy.result;
        }
        // Returns null for an id that was never registered or was already removed.
        return funcMap.get(funcId);
    }

    public Func removeFuncById(int funcId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(funcId)}, this, changeQuickRedirect, false, 16630, new Class[]{Integer.TYPE}, Func.class);
        if (proxy.isSupported) {
            return (Func) proxy.result;
        }
        return funcMap.remove(funcId);
    }
}
