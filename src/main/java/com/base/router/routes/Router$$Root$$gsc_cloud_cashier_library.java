/*
 * Contributes the "gsc_cloud_cashier_library" root entry to a route map supplied by the caller,
 * pointing at the group class by its qualified name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_cloud_cashier_library implements IRouteRoot {
  /**
   * Static value forwarded to PatchProxy.proxy at the top of loadInto.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2803, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // A second call with the same map overwrites this key with a fresh RouteMeta.
    routes.put("gsc_cloud_cashier_library", RouteMeta.build(Router$$Root$$gsc_cloud_cashier_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_cloud_cashier_library", null, null, null, -1, -2147483648));
  }
}
