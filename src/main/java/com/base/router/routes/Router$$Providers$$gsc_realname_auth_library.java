/*
 * Adds nothing to the providers map passed in; the only work after the proxy check is a
 * getClassLoader call whose return value is ignored.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group gsc_realname_auth_library
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$gsc_realname_auth_library implements IProviderGroup {
    
    /**
     * Passed to every proxy call in this class; as an unassigned static reference it starts null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2775, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Router$$Providers$$gsc_realname_auth_library.class.getClassLoader();
    }
}
