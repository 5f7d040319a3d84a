/*
 * Registers the "gsc_limit_pay_library" route root in a caller-supplied map, linking the key to a
 * RouteMeta that names the group class as text.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_limit_pay_library implements IRouteRoot {
  /**
   * Static hook passed to the PatchProxy check in loadInto.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // A supported result from that check ends the method before the map is touched.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2814, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    routes.put("gsc_limit_pay_library", RouteMeta.build(Router$$Root$$gsc_limit_pay_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_limit_pay_library", null, null, null, -1, -2147483648));
  }
}
