/*
 * Registers one provider route keyed by IFroceTaTService that names ForceTaTServiceImpl, under its
 * own group gsc_force_tatupdate_library. RouteMeta.build receives this class's own loader
 * alongside the implementation name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_force_tatupdate_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2754, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Lookups must use the key exactly as spelled here, IFroceTaTService, because map keys match
    // on the whole string.
    providers.put("com.calvalio.base.service.IFroceTaTService", RouteMeta.build(Router$$Providers$$gsc_force_tatupdate_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.force_tatupdate.ForceTaTServiceImpl", "/gsc_force_tatupdate_library/ForceTaTUpdateInterface", "gsc_force_tatupdate_library", null, -1, Integer.MIN_VALUE));
  }
}
