/*
 * Adds the gsc_realname_auth_web_library group to the route map given to loadInto, after first
 * offering the call to the hot-patch proxy, which can stop it.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_realname_auth_web_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2833, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    // The group class name is just text until something resolves it, so the compiler does not
    // catch a mistake in it, nor in the key.
    routes.put("gsc_realname_auth_web_library", RouteMeta.build(Router$$Root$$gsc_realname_auth_web_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_realname_auth_web_library", null, null, null, -1, -2147483648));
  }
}
