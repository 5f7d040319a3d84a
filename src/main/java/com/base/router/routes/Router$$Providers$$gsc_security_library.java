/*
 * Registers a single provider entry, keyed by the security service interface name, whose RouteMeta
 * names the implementing class and uses a group string that matches the path's first segment.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group gsc_security_library
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$gsc_security_library implements IProviderGroup {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // Early return on a supported proxy result skips this registration.
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2779, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The final literal -2147483648 equals Integer.MIN_VALUE, the smallest int.
        providers.put("com.calvalio.base.service.ISecurityService", RouteMeta.build(Router$$Providers$$gsc_security_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.security.SecurityInterface", "/gsc_security_library/SecurityInterface", "gsc_security_library", null, -1, -2147483648));
    }
}
