/*
 * Registers one route root, "jallevan_library", in the given map, pointing by qualified class name
 * to the matching group class.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$jallevan_library implements IRouteRoot {
  /**
   * Static hook passed to the proxy check below.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // If the PatchProxy result reports isSupported, the method returns and the map is unchanged.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2807, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    routes.put("jallevan_library", RouteMeta.build(Router$$Root$$jallevan_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$jallevan_library", null, null, null, -1, -2147483648));
  }
}
