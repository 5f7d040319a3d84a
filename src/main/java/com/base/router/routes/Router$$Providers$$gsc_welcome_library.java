/*
 * An empty provider group: loadInto returns at the proxy check or finishes after an unused
 * getClassLoader call, never adding an entry.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group gsc_welcome_library
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$gsc_welcome_library implements IProviderGroup {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2785, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Because the returned loader is not kept, the call has no effect on the providers map or
        // on any field.
        Router$$Providers$$gsc_welcome_library.class.getClassLoader();
    }
}
