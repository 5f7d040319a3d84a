/*
 * Provides no service entries; loadInto's only effect beyond the proxy check is a getClassLoader
 * lookup whose result is dropped.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group gsc_tourist_library
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$gsc_tourist_library implements IProviderGroup {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2783, new Class[]{Map.class}, Void.TYPE).isSupported) {
            // A true isSupported means the remaining body is skipped, though that body changes
            // nothing either way.
            return;
        }
        Router$$Providers$$gsc_tourist_library.class.getClassLoader();
    }
}
