/*
 * Fills the caller's route map with one root entry, "gsc_auto_login_library", which points by
 * class name to the matching group class.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_auto_login_library implements IRouteRoot {
  /**
   * Static hook handed to PatchProxy.proxy on each loadInto call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2799, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Map.put semantics apply: an existing value under this key is replaced, not merged.
    routes.put("gsc_auto_login_library", RouteMeta.build(Router$$Root$$gsc_auto_login_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_auto_login_library", null, null, null, -1, -2147483648));
  }
}
