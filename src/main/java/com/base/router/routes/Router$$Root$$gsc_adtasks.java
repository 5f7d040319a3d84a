/*
 * Adds one root entry, key gsc_adtasks, whose RouteMeta of type UNKNOWN carries the string name of
 * the group class for that key and this class's own loader.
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
public class Router$$Root$$gsc_adtasks implements IRouteRoot {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2794, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Map.put replaces any value already stored under gsc_adtasks, so calling loadInto twice
        // leaves one entry.
        routes.put("gsc_adtasks", RouteMeta.build(Router$$Root$$gsc_adtasks.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_adtasks", null, null, null, -1, -2147483648));
    }
}
