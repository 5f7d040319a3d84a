/*
 * Registers a single route-root entry in the map it is given: the key "gsc_announcement" maps to a
 * RouteMeta built from this class's loader and the group class name held as a string.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_announcement_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // When the proxy result reports isSupported, the method returns at once and the map gets no
    // entry.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2797, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    routes.put("gsc_announcement", RouteMeta.build(Router$$Root$$gsc_announcement_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_announcement", null, null, null, -1, -2147483648));
  }
}
