/*
 * Adds two provider routes to the caller's map, both in group gsc_float_ball_library. Each is
 * keyed by a service interface name and built around an implementation class name and a route
 * path. One patch check guards both insertions together.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_float_ball_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2753, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Map.put replaces any value already stored under the same key, so if two groups register one
    // key into the same map, the later call wins.
    providers.put("com.calvalio.base.service.IBiliAppFriendsAuthService", RouteMeta.build(Router$$Providers$$gsc_float_ball_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.floatball.authorization.BiliAppFriendsAuthInterface", "/gsc_float_ball_library/BiliAppFriendsAuthInterface", "gsc_float_ball_library", null, -1, Integer.MIN_VALUE));
    // This key sits under com.calvalio.floatball.api rather than base.service, and the path ends
    // in FloatingInterface while the implementation is FloatingServiceImpl.
    providers.put("com.calvalio.floatball.api.IFloatingService", RouteMeta.build(Router$$Providers$$gsc_float_ball_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.floatball.model.FloatingServiceImpl", "/gsc_float_ball_library/FloatingInterface", "gsc_float_ball_library", null, -1, Integer.MIN_VALUE));
  }
}
