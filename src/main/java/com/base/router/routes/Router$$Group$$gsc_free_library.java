/*
 * Registers the single provider route of group gsc_free_library into the given map, and returns
 * early without it when PatchProxy's result reports isSupported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_free_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2699, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // No parameters are declared, so null is passed, and the key's last segment matches the
    // class's simple name.
    atlas.put("/gsc_free_library/FreeInterface", RouteMeta.build(Router$$Group$$gsc_free_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.free.FreeInterface", "/gsc_free_library/freeinterface", "gsc_free_library", null, -1, Integer.MIN_VALUE));
  }
}
