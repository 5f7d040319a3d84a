/*
 * Adds one provider route for group gsc_force_tatupdate_library unless PatchProxy handles the call
 * first, in which case the map is left unchanged.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_force_tatupdate_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2696, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The key ends in ForceTaTUpdateInterface while the registered class is ForceTaTServiceImpl;
    // the path argument is the key lowercased, and no parameter map is given.
    atlas.put("/gsc_force_tatupdate_library/ForceTaTUpdateInterface", RouteMeta.build(Router$$Group$$gsc_force_tatupdate_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.force_tatupdate.ForceTaTServiceImpl", "/gsc_force_tatupdate_library/forcetatupdateinterface", "gsc_force_tatupdate_library", null, -1, Integer.MIN_VALUE));
  }
}
