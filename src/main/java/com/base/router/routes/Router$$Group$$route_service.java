/*
 * Registers one provider route, /route_service/GscRnRouteService, pointing at RnRouteService,
 * unless the PatchProxy.proxy check reports isSupported first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$route_service implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2731, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The key keeps GscRnRouteService in mixed case and the path is lowercased to
    // /route_service/gscrnrouteservice, while the class name itself drops the Gsc prefix.
    atlas.put("/route_service/GscRnRouteService", RouteMeta.build(Router$$Group$$route_service.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.RnRouteService", "/route_service/gscrnrouteservice", "route_service", null, -1, Integer.MIN_VALUE));
  }
}
