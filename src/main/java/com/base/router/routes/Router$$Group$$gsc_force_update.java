/*
 * Registers group gsc_force_update with one parameterless activity route, after a PatchProxy check
 * whose isSupported result returns before the map is touched.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * This group shares the com.calvalio.force_update package with gsc_force_update_library, but the two
 * groups register different keys.
 */
public class Router$$Group$$gsc_force_update implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2697, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The key spells ForceUpDateActivity with a capital D, but the lowercased path
    // forceupdateactivity loses that difference, so only the key keeps the exact class spelling.
    atlas.put("/gsc_force_update/ForceUpDateActivity", RouteMeta.build(Router$$Group$$gsc_force_update.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.force_update.ForceUpDateActivity", "/gsc_force_update/forceupdateactivity", "gsc_force_update", null, -1, Integer.MIN_VALUE));
  }
}
