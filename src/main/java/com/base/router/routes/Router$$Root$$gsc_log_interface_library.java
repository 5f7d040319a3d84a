/*
 * Adds one entry, "gsc_log_interface_library", to the route map it receives, mapping it to a
 * RouteMeta built from this class's loader and the qualified name of the matching group class.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_log_interface_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // If the proxy result reports isSupported, loadInto returns and nothing is registered.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2815, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    routes.put("gsc_log_interface_library", RouteMeta.build(Router$$Root$$gsc_log_interface_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_log_interface_library", null, null, null, -1, -2147483648));
  }
}
