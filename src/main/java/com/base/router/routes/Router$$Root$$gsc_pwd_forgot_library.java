/*
 * Contributes one route group, gsc_pwd_forgot_library, to a map the caller owns; loadInto writes
 * to that map and returns nothing.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_pwd_forgot_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2829, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    // Calling loadInto twice on the same map just makes the second put replace the first entry
    // under the same key.
    routes.put("gsc_pwd_forgot_library", RouteMeta.build(Router$$Root$$gsc_pwd_forgot_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_pwd_forgot_library", null, null, null, -1, -2147483648));
  }
}
