/*
 * Adds a single provider route for the gs_live group to the given map, unless a hot patch takes
 * over loadInto first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gs_live implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lets an installed hot patch take over this method.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2676, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The key keeps BLiveService in mixed case while the path argument is lowercase; no parameter
    // map is passed.
    atlas.put("/gs_live/BLiveService", RouteMeta.build(Router$$Group$$gs_live.class.getClassLoader(), RouteType.PROVIDER, "com.gs.general.live.BLiveService", "/gs_live/bliveservice", "gs_live", null, -1, -2147483648));
  }
}
