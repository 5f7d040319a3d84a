/*
 * Registers the gsc_security_library route group in a caller-supplied map, keyed by that name and
 * pointing at the matching group class.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_security_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2835, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    // If the proxy reports the call handled, this line never runs and the map gets no
    // gsc_security_library entry from here.
    routes.put("gsc_security_library", RouteMeta.build(Router$$Root$$gsc_security_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_security_library", null, null, null, -1, -2147483648));
  }
}
