/*
 * Adds the ICashierService provider for the native cashier library, pointing it at CashierService,
 * provided the PatchProxy.proxy check does not report isSupported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_cashier_native_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2746, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The last path segment, cashierService, starts lowercase and so differs from the class name
    // CashierService, unlike the other provider paths in these files, whose last segment matches
    // the class name exactly.
    providers.put("com.calvalio.base.service.ICashierService", RouteMeta.build(Router$$Providers$$gsc_cashier_native_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.cashier_native.CashierService", "/gsc_cashier_native_library/cashierService", "gsc_cashier_native_library", null, -1, Integer.MIN_VALUE));
  }
}
