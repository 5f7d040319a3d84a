/*
 * Adds a single entry to the route map passed in: the key gsc_minor_anti_pay_library points to
 * metadata for the group class of the same suffix, built with this class's class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_minor_anti_pay_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2820, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    // put replaces any earlier entry under this key, so if another root puts the same name,
    // whichever runs last wins.
    routes.put("gsc_minor_anti_pay_library", RouteMeta.build(Router$$Root$$gsc_minor_anti_pay_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_minor_anti_pay_library", null, null, null, -1, -2147483648));
  }
}
