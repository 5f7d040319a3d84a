/*
 * Leaves the providers map unchanged: no put call appears, and after the proxy check loadInto only
 * fetches its own class loader and discards it.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group gsc_pwd_forgot_library
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$gsc_pwd_forgot_library implements IProviderGroup {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // A supported proxy result returns early; otherwise execution still reaches no put call.
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2773, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Router$$Providers$$gsc_pwd_forgot_library.class.getClassLoader();
    }
}
