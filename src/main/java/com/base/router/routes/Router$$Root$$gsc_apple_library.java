/*
 * Puts one entry into the supplied route map, keyed "gsc_apple_library", whose RouteMeta carries
 * this class's loader and the fully qualified name of the matching group class as text.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_apple_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // A supported result from the PatchProxy call ends loadInto early, leaving routes unchanged.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2798, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    routes.put("gsc_apple_library", RouteMeta.build(Router$$Root$$gsc_apple_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_apple_library", null, null, null, -1, -2147483648));
  }
}
