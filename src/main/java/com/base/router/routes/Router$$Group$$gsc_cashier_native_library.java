/*
 * Registers group gsc_cashier_native_library: one activity route with two parameters and one
 * provider route with none. A PatchProxy check runs first, and when it reports isSupported,
 * loadInto returns without touching the map.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_cashier_native_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2689, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    atlas.put("/gsc_cashier_native_library/CashierNativeActivity", RouteMeta.build(Router$$Group$$gsc_cashier_native_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.cashier_native.CashierNativeActivity", "/gsc_cashier_native_library/cashiernativeactivity", "gsc_cashier_native_library", new HashMap<String, Integer>() {
      {
        put("key_req", 10); 
        put("model", 10); 

      }
    }
   , -1, Integer.MIN_VALUE));
    // The provider route is keyed cashierService in lower camel case, unlike the activity key, and
    // passes null because it declares no parameters.
    atlas.put("/gsc_cashier_native_library/cashierService", RouteMeta.build(Router$$Group$$gsc_cashier_native_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.cashier_native.CashierService", "/gsc_cashier_native_library/cashierservice", "gsc_cashier_native_library", null, -1, Integer.MIN_VALUE));
  }
}
