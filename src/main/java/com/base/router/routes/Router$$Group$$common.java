/*
 * Adds the common group's four provider routes to the given map, unless a hot patch handles
 * loadInto first; every entry passes a null parameter map.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$common implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lets an installed hot patch take over this method.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2674, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The key keeps a capital S in jigsawService while the path argument is all lowercase, so
    // here, unlike the other three entries, key and path are different strings.
    atlas.put("/common/jigsawService", RouteMeta.build(Router$$Group$$common.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.JigsawContainerService", "/common/jigsawservice", "common", null, -1, -2147483648));
    atlas.put("/common/pretreatment", RouteMeta.build(Router$$Group$$common.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.GscPretreatmentService", "/common/pretreatment", "common", null, -1, -2147483648));
    // The class name string must match the declared class character for character, since the
    // compiler does not check it.
    atlas.put("/common/universal", RouteMeta.build(Router$$Group$$common.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.UniversalRouteProcessSerivce", "/common/universal", "common", null, -1, -2147483648));
    atlas.put("/common/web", RouteMeta.build(Router$$Group$$common.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.WebContainerRouteService", "/common/web", "common", null, -1, -2147483648));
  }
}
