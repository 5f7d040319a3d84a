/*
 * Supplies one route group entry: loadInto stores gsc_oauth_login_library in the given map,
 * pointing at the matching group class name, after first letting the hot-patch proxy take over the
 * call.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_oauth_login_library implements IRouteRoot {
    /**
     * Not assigned in this file; loadInto hands it to the patch check on every call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2821, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    routes.put("gsc_oauth_login_library", RouteMeta.build(Router$$Root$$gsc_oauth_login_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_oauth_login_library", null, null, null, -1, -2147483648));
  }
}
