/*
 * Puts the "gsc_float_ball_library" route root into the caller's map, with a RouteMeta naming the
 * group class as a string.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_float_ball_library implements IRouteRoot {
  /**
   * Static hook given to PatchProxy.proxy by loadInto.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // A supported proxy result skips the registration below entirely.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2809, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    routes.put("gsc_float_ball_library", RouteMeta.build(Router$$Root$$gsc_float_ball_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_float_ball_library", null, null, null, -1, -2147483648));
  }
}
