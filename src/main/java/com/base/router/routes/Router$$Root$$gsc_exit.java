/*
 * Registers one root entry in the supplied route map under the key "gsc_login_out_library", a name
 * that differs from this class's own suffix.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_exit implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2808, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The group class named here also uses "gsc_login_out_library", so lookups go by that key
    // rather than by "gsc_exit".
    routes.put("gsc_login_out_library", RouteMeta.build(Router$$Root$$gsc_exit.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_login_out_library", null, null, null, -1, -2147483648));
  }
}
