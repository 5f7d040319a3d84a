/*
 * Adds one provider route, ConfigInterface, under group jallevan_library, after the same
 * PatchProxy early-return check as the gsc groups.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$jallevan_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2694, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The group name does not match the package com.calvalio.config; only the key, path and group
    // strings link the route to jallevan_library.
    atlas.put("/jallevan_library/ConfigInterface", RouteMeta.build(Router$$Group$$jallevan_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.config.ConfigInterface", "/jallevan_library/configinterface", "jallevan_library", null, -1, Integer.MIN_VALUE));
  }
}
