/*
 * Adds the router group's two provider entries to the map passed to loadInto, unless an installed
 * hot patch reports that it handled the call, in which case nothing is added.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$Router implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lets an installed hot patch take over this method.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2672, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Keys begin with /Router while the path argument and group name use lowercase router, so key
    // and path differ in the case of that first segment and are not the same string.
    atlas.put("/Router/service/autowired", RouteMeta.build(Router$$Group$$Router.class.getClassLoader(), RouteType.PROVIDER, "com.base.router.core.AutowiredServiceImpl", "/router/service/autowired", "router", null, -1, -2147483648));
    atlas.put("/Router/service/interceptor", RouteMeta.build(Router$$Group$$Router.class.getClassLoader(), RouteType.PROVIDER, "com.base.router.core.InterceptorServiceImpl", "/router/service/interceptor", "router", null, -1, -2147483648));
  }
}
