/*
 * Leaves the providers map as it was: no put call appears, and the lone getClassLoader call after
 * the proxy check produces a value nobody reads.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group gsc_tourist_anti_library
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$gsc_tourist_anti_library implements IProviderGroup {
    
    /**
     * Read on each loadInto call and handed to the proxy; nothing in this class writes it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2782, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Router$$Providers$$gsc_tourist_anti_library.class.getClassLoader();
    }
}
