/*
 * Adds the "gsc_force_tatupdate_library" root entry to a map passed in by the caller, linking it
 * to a RouteMeta that carries this class's loader and the group class name as text.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_force_tatupdate_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // If PatchProxy's result reports isSupported, the method returns early and the map keeps its
    // prior contents.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2810, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    routes.put("gsc_force_tatupdate_library", RouteMeta.build(Router$$Root$$gsc_force_tatupdate_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_force_tatupdate_library", null, null, null, -1, -2147483648));
  }
}
