/*
 * Adds one provider route to the map the caller passes in. The key is the interface name
 * com.calvalio.base.service.ICommonService, and the value is a RouteMeta pointing at the
 * CommonInterface implementation name. A patch check runs first and can skip the insertion.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_common_interface_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // When PatchProxy reports the call as supported, loadInto returns at once and leaves the map
    // untouched.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2749, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    providers.put("com.calvalio.base.service.ICommonService", RouteMeta.build(Router$$Providers$$gsc_common_interface_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.common_interface.CommonInterface", "/gsc_common_interface_library/CommonInterface", "gsc_common_interface_library", null, -1, Integer.MIN_VALUE));
  }
}
