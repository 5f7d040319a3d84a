/*
 * Writes one root entry, "gsc_cloud_login_library", into the map it is given; the value is a
 * RouteMeta built from this class's loader and the group class name as text.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_cloud_login_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // Returns before registering anything when the PatchProxy result reports isSupported.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2804, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    routes.put("gsc_cloud_login_library", RouteMeta.build(Router$$Root$$gsc_cloud_login_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_cloud_login_library", null, null, null, -1, -2147483648));
  }
}
