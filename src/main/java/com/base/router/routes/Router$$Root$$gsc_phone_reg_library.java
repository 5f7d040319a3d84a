/*
 * Adds the gsc_phone_reg_library group to the route map it is given, unless the hot-patch proxy
 * reports the call as handled.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_phone_reg_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2825, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    // A null map reaches put and throws NullPointerException if the patch check has not already
    // returned; otherwise the single entry is added here.
    routes.put("gsc_phone_reg_library", RouteMeta.build(Router$$Root$$gsc_phone_reg_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_phone_reg_library", null, null, null, -1, -2147483648));
  }
}
