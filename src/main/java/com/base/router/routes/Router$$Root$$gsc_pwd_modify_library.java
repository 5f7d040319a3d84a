/*
 * Registers the gsc_pwd_modify_library group in the route map passed to loadInto, pointing at its
 * group class by name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_pwd_modify_library implements IRouteRoot {
    /**
     * Static and public, so one value serves all instances; it is not set in this file and goes to
     * the patch check on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2830, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    routes.put("gsc_pwd_modify_library", RouteMeta.build(Router$$Root$$gsc_pwd_modify_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_pwd_modify_library", null, null, null, -1, -2147483648));
  }
}
