/*
 * Adds one provider route for group gsc_force_update_library to the caller's map, or nothing when
 * PatchProxy reports the call as handled.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * This provider route lives in com.calvalio.force_update but is registered under its own group, apart
 * from the activity route in gsc_force_update.
 */
public class Router$$Group$$gsc_force_update_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2698, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Keyed ForceUpdateInterface but backed by ForceServiceImpl; RouteType.PROVIDER and a null
    // parameter map set it apart from the activity route in the sibling group.
    atlas.put("/gsc_force_update_library/ForceUpdateInterface", RouteMeta.build(Router$$Group$$gsc_force_update_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.force_update.ForceServiceImpl", "/gsc_force_update_library/forceupdateinterface", "gsc_force_update_library", null, -1, Integer.MIN_VALUE));
  }
}
