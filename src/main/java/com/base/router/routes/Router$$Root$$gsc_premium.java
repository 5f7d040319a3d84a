/*
 * Adds the gsc_premium group to a shared route map, keyed by that name, with metadata pointing at
 * the group class of the same suffix.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_premium implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2827, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    // The three nulls and the trailing -1 and Integer.MIN_VALUE are the same in each root here;
    // only the key and class name change.
    routes.put("gsc_premium", RouteMeta.build(Router$$Root$$gsc_premium.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_premium", null, null, null, -1, -2147483648));
  }
}
