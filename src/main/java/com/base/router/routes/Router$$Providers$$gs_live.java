/*
 * Maps the service interface name com.gs.general.base.service.IBLiveService to its implementation
 * BLiveService in the provider map, unless PatchProxy.proxy reports isSupported first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gs_live implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2733, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Provider maps are keyed by interface name, not by path; the path /gs_live/BLiveService is
    // carried inside the RouteMeta instead.
    providers.put("com.gs.general.base.service.IBLiveService", RouteMeta.build(Router$$Providers$$gs_live.class.getClassLoader(), RouteType.PROVIDER, "com.gs.general.live.BLiveService", "/gs_live/BLiveService", "gs_live", null, -1, Integer.MIN_VALUE));
  }
}
