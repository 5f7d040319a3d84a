/*
 * Implements the provider-group contract without contributing any providers; loadInto ends by
 * reading its own class loader, whose result is dropped, so the caller's map keeps whatever it
 * already held.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group gsc_pwd_modify_library
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$gsc_pwd_modify_library implements IProviderGroup {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // The proxy is consulted first; isSupported true short-circuits the whole body.
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2774, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Router$$Providers$$gsc_pwd_modify_library.class.getClassLoader();
    }
}
