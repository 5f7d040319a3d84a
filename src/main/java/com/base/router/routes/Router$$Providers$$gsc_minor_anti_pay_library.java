/*
 * Contributes no provider routes for gsc_minor_anti_pay_library. loadInto clears the patch check,
 * reads its class loader and returns with the map unchanged.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_minor_anti_pay_library implements IProviderGroup {
  /**
   * Static and shared, handed to PatchProxy whenever loadInto runs.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2764, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    Router$$Providers$$gsc_minor_anti_pay_library.class.getClassLoader();
  }
}
