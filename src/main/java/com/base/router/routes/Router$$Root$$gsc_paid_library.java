/*
 * Contributes the gsc_paid_library group to a shared route map, keyed by that name and pointing at
 * its group class.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_paid_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       // When isSupported is false the call falls through and the map is changed; when it is true
       // the map is left as it was.
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2823, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    routes.put("gsc_paid_library", RouteMeta.build(Router$$Root$$gsc_paid_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_paid_library", null, null, null, -1, -2147483648));
  }
}
