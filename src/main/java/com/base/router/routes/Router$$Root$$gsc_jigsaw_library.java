/*
 * Adds one root entry to the caller's route map under the key "gsc_jigsaw", not under this class's
 * own "gsc_jigsaw_library" suffix.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_jigsaw_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2813, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Both the key and the referenced group class drop the "_library" ending, so the group is
    // found under "gsc_jigsaw".
    routes.put("gsc_jigsaw", RouteMeta.build(Router$$Root$$gsc_jigsaw_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_jigsaw", null, null, null, -1, -2147483648));
  }
}
