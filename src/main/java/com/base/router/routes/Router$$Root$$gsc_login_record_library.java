/*
 * Adds the "gsc_login_record_library" route-root entry to a map supplied by the caller, with a
 * RouteMeta that carries this class's loader and the group class name held as a string.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_login_record_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // Returns before the put whenever the PatchProxy result reports isSupported.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2818, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    routes.put("gsc_login_record_library", RouteMeta.build(Router$$Root$$gsc_login_record_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_login_record_library", null, null, null, -1, -2147483648));
  }
}
