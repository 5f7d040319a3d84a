/*
 * Registers no providers: after the proxy check, loadInto evaluates its own class loader and drops
 * it, so the incoming map passes through unchanged.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group gsc_realname_auth_modify_library
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$gsc_realname_auth_modify_library implements IProviderGroup {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // The Object array and Class array describe the single Map argument, and Void.TYPE matches
        // the void return.
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2776, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Router$$Providers$$gsc_realname_auth_modify_library.class.getClassLoader();
    }
}
