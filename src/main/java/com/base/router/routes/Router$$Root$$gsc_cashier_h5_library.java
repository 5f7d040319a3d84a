/*
 * Registers one route root, "gsc_cashier_h5_library", in the given map, with a RouteMeta that
 * refers to the group class by its qualified name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_cashier_h5_library implements IRouteRoot {
  /**
   * Passed into the PatchProxy check; loadInto reads it but does not set it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2801, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The key equals the last part of the group class name after "Router$$Group$$".
    routes.put("gsc_cashier_h5_library", RouteMeta.build(Router$$Root$$gsc_cashier_h5_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_cashier_h5_library", null, null, null, -1, -2147483648));
  }
}
