/*
 * Puts one entry into the routes map, key gsc_android_library, with a RouteMeta of type UNKNOWN
 * holding the group class name string, followed by three null arguments.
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
public class Router$$Root$$gsc_android_library implements IRouteRoot {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> routes) {
        // The proxy is asked first; only when its result reports isSupported as false does the
        // root entry get added.
        if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2796, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        routes.put("gsc_android_library", RouteMeta.build(Router$$Root$$gsc_android_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_android_library", null, null, null, -1, -2147483648));
    }
}
