/*
 * Puts one route group entry into the caller's map: gsc_realname_auth_library, linked to the group
 * class with that suffix and carrying this class's class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_realname_auth_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2831, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    // Any existing value under gsc_realname_auth_library is overwritten, and the value put returns
    // is ignored.
    routes.put("gsc_realname_auth_library", RouteMeta.build(Router$$Root$$gsc_realname_auth_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_realname_auth_library", null, null, null, -1, -2147483648));
  }
}
