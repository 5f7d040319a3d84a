/*
 * Contributes an empty set of providers; the body, when not cut short by the proxy, reduces to one
 * discarded getClassLoader call on this class.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group gsc_realname_auth_web_library
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$gsc_realname_auth_web_library implements IProviderGroup {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2777, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loader obtained here is not stored or passed on, so no RouteMeta is built.
        Router$$Providers$$gsc_realname_auth_web_library.class.getClassLoader();
    }
}
