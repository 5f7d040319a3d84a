/*
 * Registers five route groups at once rather than one: auth, common, gsc_service, init and
 * route_service, each mapped to Router$$Group$$ plus the same name. The hot-patch check guards all
 * five puts together, so a handled call adds none of them.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_route_service implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2834, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    // The puts are independent; each overwrites any earlier entry with its key, so short names
    // like init or common can replace, or be replaced by, entries from other roots sharing the
    // map.
    routes.put("auth", RouteMeta.build(Router$$Root$$gsc_route_service.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$auth", null, null, null, -1, -2147483648));
    routes.put("common", RouteMeta.build(Router$$Root$$gsc_route_service.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$common", null, null, null, -1, -2147483648));
    routes.put("gsc_service", RouteMeta.build(Router$$Root$$gsc_route_service.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_service", null, null, null, -1, -2147483648));
    routes.put("init", RouteMeta.build(Router$$Root$$gsc_route_service.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$init", null, null, null, -1, -2147483648));
    routes.put("route_service", RouteMeta.build(Router$$Root$$gsc_route_service.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$route_service", null, null, null, -1, -2147483648));
  }
}
