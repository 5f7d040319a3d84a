/*
 * Registers the free-library provider: the key IFreeService maps to a RouteMeta naming
 * FreeInterface, with a path and group that both use gsc_free_library.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_free_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The Object array and Class array handed to PatchProxy describe the single providers argument
    // and its Map type, and Void.TYPE matches the void return.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2756, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    providers.put("com.calvalio.base.service.IFreeService", RouteMeta.build(Router$$Providers$$gsc_free_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.free.FreeInterface", "/gsc_free_library/FreeInterface", "gsc_free_library", null, -1, Integer.MIN_VALUE));
  }
}
