/*
 * Adds one activity route for group gsc_cloud_cashier_library to the caller's map, and skips all
 * registration when PatchProxy reports the call as handled. The route takes the same two
 * parameters, key_req and model, as the other cashier groups.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * The group name differs from the package com.calvalio.yyx_cashier. Only the group and path strings tie
 * this route to gsc_cloud_cashier_library.
 */
public class Router$$Group$$gsc_cloud_cashier_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The integer passed here differs in each group shown, while the other arguments follow the
    // same pattern.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2690, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    atlas.put("/gsc_cloud_cashier_library/YyxCashierH5Activity", RouteMeta.build(Router$$Group$$gsc_cloud_cashier_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.yyx_cashier.YyxCashierH5Activity", "/gsc_cloud_cashier_library/yyxcashierh5activity", "gsc_cloud_cashier_library", new HashMap<String, Integer>() {
      {
        put("key_req", 10); 
        put("model", 10); 

      }
    }
   , -1, Integer.MIN_VALUE));
  }
}
