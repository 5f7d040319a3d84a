/*
 * Registers one root mapping from the key gsc_activate_library to a RouteMeta, of type UNKNOWN,
 * that stores the group class name formed by appending that key to Router$$Group$$.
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
public class Router$$Root$$gsc_activate_library implements IRouteRoot {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // Control reaches the put only when isSupported is false; otherwise the routes map is
        // unchanged.
        if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2793, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_activate_library", RouteMeta.build(Router$$Root$$gsc_activate_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_activate_library", null, null, null, -1, -2147483648));
    }
}
