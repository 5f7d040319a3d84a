/*
 * Base class for FusedQueue implementations whose final offer method returns the PatchProxy hook's
 * Boolean result when the hook reports support, and otherwise throws UnsupportedOperationException
 * for every element.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public abstract class AbstractFusedQueue<T> implements FusedQueue<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final boolean offer(T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 4457, new Class[]{Object.class}, Boolean.TYPE);
        if (!proxy.isSupported) {
            throw new UnsupportedOperationException("Should not be called");
        }
        return ((Boolean) proxy.result).booleanValue();
    }
}
