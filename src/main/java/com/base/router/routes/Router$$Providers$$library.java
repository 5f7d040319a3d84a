/*
 * Adds no providers to the map it receives; loadInto checks the proxy, then performs a
 * getClassLoader call whose result is ignored.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group library
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$library implements IProviderGroup {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Returning here on isSupported skips only that discarded call, so the map looks the same
        // on both paths.
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2787, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Router$$Providers$$library.class.getClassLoader();
    }
}
