/*
 * Registers one root entry in the routes map, keyed by the group name and holding a RouteMeta of
 * type UNKNOWN whose class-name string points at the matching Router$$Group$$ class.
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
public class Router$$Root$$gsc_account_login_library implements IRouteRoot {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // If the proxy result reports isSupported, the method returns and the routes map gets no
        // entry.
        if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2790, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_account_login_library", RouteMeta.build(Router$$Root$$gsc_account_login_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_account_login_library", null, null, null, -1, -2147483648));
    }
}
