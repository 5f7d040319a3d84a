/*
 * Adds one route-root entry, "gsc_common_web_library", to the given map, whose RouteMeta points at
 * the matching group class by its fully qualified name and uses this class's loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_common_web_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // When PatchProxy reports the call as supported, loadInto exits and adds nothing.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2806, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    routes.put("gsc_common_web_library", RouteMeta.build(Router$$Root$$gsc_common_web_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_common_web_library", null, null, null, -1, -2147483648));
  }
}
