/*
 * Registers the "gsc_common_interface_library" route root in a caller-supplied map, tying the key
 * to a RouteMeta that names the corresponding group class by string.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_common_interface_library implements IRouteRoot {
  /**
   * Static hook passed along to the proxy check in loadInto.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2805, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The nulls, -1 and -2147483648 passed here match those in the other root classes shown.
    routes.put("gsc_common_interface_library", RouteMeta.build(Router$$Root$$gsc_common_interface_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_common_interface_library", null, null, null, -1, -2147483648));
  }
}
