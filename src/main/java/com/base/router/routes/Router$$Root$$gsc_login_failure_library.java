/*
 * Puts the "gsc_login_failure_library" root entry into the caller's route map, pointing by string
 * at the corresponding group class.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_login_failure_library implements IRouteRoot {
  /**
   * Forwarded to PatchProxy.proxy each time loadInto runs.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2816, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Putting into a map that already holds this key replaces the earlier RouteMeta.
    routes.put("gsc_login_failure_library", RouteMeta.build(Router$$Root$$gsc_login_failure_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_login_failure_library", null, null, null, -1, -2147483648));
  }
}
