/*
 * Adds one root entry to the routes map: key "gs_live" to a RouteMeta of type UNKNOWN that holds,
 * as a plain string, the name of a group class built from the same key.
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
public class Router$$Root$$gs_live implements IRouteRoot {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2789, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The group class name is the prefix com.base.router.routes.Router$$Group$$ followed by
        // the key, and the three arguments after it are null.
        routes.put("gs_live", RouteMeta.build(Router$$Root$$gs_live.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gs_live", null, null, null, -1, -2147483648));
    }
}
