/*
 * Puts a single provider entry into the caller's map, linking IFroceService to the
 * ForceServiceImpl class name and the path /gsc_force_update_library/ForceUpdateInterface. Nothing
 * is added when the patch hook takes over.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_force_update_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2755, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Key, implementation name, path and group are four separate literals, so renaming one leaves
    // the others unchanged.
    providers.put("com.calvalio.base.service.IFroceService", RouteMeta.build(Router$$Providers$$gsc_force_update_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.force_update.ForceServiceImpl", "/gsc_force_update_library/ForceUpdateInterface", "gsc_force_update_library", null, -1, Integer.MIN_VALUE));
  }
}
