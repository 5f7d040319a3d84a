/*
 * Adds the gsc_tourist_anti_library group to the map given to loadInto, unless the hot-patch proxy
 * handles the call first and returns early.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_tourist_anti_library implements IRouteRoot {
    /**
     * Not assigned in this file; its value goes straight to PatchProxy.proxy on every loadInto
     * call, together with this instance and the routes map.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2838, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    routes.put("gsc_tourist_anti_library", RouteMeta.build(Router$$Root$$gsc_tourist_anti_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_tourist_anti_library", null, null, null, -1, -2147483648));
  }
}
