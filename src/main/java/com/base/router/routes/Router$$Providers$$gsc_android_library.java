/*
 * Registers the IAccountMoveService provider for gsc_android_library, mapping the interface name
 * to AccountMove. When PatchProxy.proxy, given this call's map and changeQuickRedirect, reports
 * isSupported, the method returns and no entry is added.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_android_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Fulfils the provider-group contract: the caller passes the map to fill, and this method adds
   * one entry keyed by interface name rather than by route path.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2740, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // IAccountMoveService resolves to AccountMove in package com.calvalio.pub.accoutmove. That string
    // must match the class's real package exactly.
    providers.put("com.calvalio.base.service.IAccountMoveService", RouteMeta.build(Router$$Providers$$gsc_android_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.pub.accoutmove.AccountMove", "/gsc_android_library/AccountMove", "gsc_android_library", null, -1, Integer.MIN_VALUE));
  }
}
