/*
 * Adds nothing to the provider map for gsc_cashier_h5_library. Past the PatchProxy.proxy early
 * return, loadInto only asks for its class loader.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_cashier_h5_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2745, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The returned loader is ignored, and providers keeps the same entries it had on entry.
    Router$$Providers$$gsc_cashier_h5_library.class.getClassLoader();
  }
}
