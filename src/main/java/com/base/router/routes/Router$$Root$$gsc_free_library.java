/*
 * Writes a single route-root entry, "gsc_free_library", into the given map, with a RouteMeta that
 * names the matching group class by string and uses this class's loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_free_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // Exits without adding the entry when PatchProxy reports the call as supported.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2812, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    routes.put("gsc_free_library", RouteMeta.build(Router$$Root$$gsc_free_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_free_library", null, null, null, -1, -2147483648));
  }
}
