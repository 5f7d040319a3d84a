/*
 * Adds the anti-addiction guard provider to the caller's map. The key is
 * AntiAddictionGuardService, the value names AntiAddictionGuardServiceImpl, and the route path is
 * /gsc_minor_anti_library/anti_guard.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_minor_anti_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2763, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    providers.put("com.calvalio.base.service.AntiAddictionGuardService", RouteMeta.build(Router$$Providers$$gsc_minor_anti_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.minor_anti.guard.AntiAddictionGuardServiceImpl", "/gsc_minor_anti_library/anti_guard", "gsc_minor_anti_library", null, -1, Integer.MIN_VALUE));
  }
}
