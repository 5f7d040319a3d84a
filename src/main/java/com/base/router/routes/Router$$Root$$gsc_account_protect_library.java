/*
 * Puts a single entry into the routes map under the key gsc_account_protect_library; its RouteMeta
 * has RouteType.UNKNOWN, this class's loader, and a class-name string formed from the same key.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Root file
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Root$$gsc_account_protect_library implements IRouteRoot {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2791, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Three null arguments follow the class name, then -1 and -2147483648, which is
        // Integer.MIN_VALUE.
        routes.put("gsc_account_protect_library", RouteMeta.build(Router$$Root$$gsc_account_protect_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_account_protect_library", null, null, null, -1, -2147483648));
    }
}
