/*
 * Adds exactly one entry, "gsc_cashier_native_library", to the caller's route map, linking that
 * key to a RouteMeta that names the matching group class by string and carries this class's
 * loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_cashier_native_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // A supported proxy result short-circuits the method, so the map is left as it was.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2802, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    routes.put("gsc_cashier_native_library", RouteMeta.build(Router$$Root$$gsc_cashier_native_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_cashier_native_library", null, null, null, -1, -2147483648));
  }
}
