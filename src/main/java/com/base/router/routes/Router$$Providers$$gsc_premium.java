/*
 * Maps IPremiumService to the implementation name com.calvalio.premuim.PremiumService under group
 * gsc_premium, unless the patch hook claims the call first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_premium implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2771, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The implementation package is spelled premuim, and that exact string is what the route
    // stores.
    providers.put("com.calvalio.base.service.IPremiumService", RouteMeta.build(Router$$Providers$$gsc_premium.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.premuim.PremiumService", "/gsc_premium/PremiumService", "gsc_premium", null, -1, Integer.MIN_VALUE));
  }
}
