/*
 * Builds a RouteMeta for the IConfigService key from the ConfigInterface implementation name and
 * the path /jallevan_library/ConfigInterface, then stores it in the caller's map. A patch check
 * runs before the insertion.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Registers one provider under the jallevan_library group.
 */
public class Router$$Providers$$jallevan_library implements IProviderGroup {
  /**
   * Static and shared by all instances; every loadInto call hands it to PatchProxy.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // A supported patch result returns before the map is touched.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2751, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Map.put overwrites any earlier value under IConfigService in the same map.
    providers.put("com.calvalio.base.service.IConfigService", RouteMeta.build(Router$$Providers$$jallevan_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.config.ConfigInterface", "/jallevan_library/ConfigInterface", "jallevan_library", null, -1, Integer.MIN_VALUE));
  }
}
