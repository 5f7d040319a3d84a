/*
 * Adds the one activity route of group gsc_cashier_h5_library to the given map unless PatchProxy
 * handles the call first. The route's parameters, key_req and model, share the same integer code,
 * as they do in the native cashier group.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_cashier_h5_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2688, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Only the mixed-case key is stored in the map; the lowercase path is passed to
    // RouteMeta.build.
    atlas.put("/gsc_cashier_h5_library/CashierH5Activity", RouteMeta.build(Router$$Group$$gsc_cashier_h5_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.cashier_h5.CashierH5Activity", "/gsc_cashier_h5_library/cashierh5activity", "gsc_cashier_h5_library", new HashMap<String, Integer>() {
      {
        put("key_req", 10); 
        put("model", 10); 

      }
    }
   , -1, Integer.MIN_VALUE));
  }
}
