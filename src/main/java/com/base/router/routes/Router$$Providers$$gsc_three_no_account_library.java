/*
 * Satisfies the provider-group interface with an empty contribution: loadInto either returns at
 * the proxy check or calls getClassLoader on this class and ignores the result.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group gsc_three_no_account_library
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$gsc_three_no_account_library implements IProviderGroup {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // The proxy receives this instance, the static redirect field and the literal 2781
        // alongside the argument description.
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2781, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Router$$Providers$$gsc_three_no_account_library.class.getClassLoader();
    }
}
