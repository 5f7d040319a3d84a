/*
 * Registers one service-interface entry into the shared providers map. The key is the interface's
 * fully qualified name, and the value is a RouteMeta of type PROVIDER naming the implementing
 * class and built with this class's loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group dorrelix
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$dorrelix implements IProviderGroup {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // When the proxy result reports isSupported, the method returns before touching the map,
        // so nothing is registered.
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2780, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        providers.put("com.dorrelix.service.IShareService", RouteMeta.build(Router$$Providers$$dorrelix.class.getClassLoader(), RouteType.PROVIDER, "com.dorrelix.service.ShareService", "/share/share", "share", null, -1, -2147483648));
    }
}
