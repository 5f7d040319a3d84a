/*
 * Registers nothing into the providers map; once past the proxy check, loadInto fetches this
 * class's loader and discards it, so callers see an unchanged map.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group gsc_web_container_sdk
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$gsc_web_container_sdk implements IProviderGroup {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // The map is wrapped in a one-element Object array for the proxy call.
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2784, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Router$$Providers$$gsc_web_container_sdk.class.getClassLoader();
    }
}
