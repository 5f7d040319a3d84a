package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$dorrelix implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2836, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    // The key is "share", not this class's dorrelix suffix, and it must match the group class
    // string. put overwrites any existing "share" entry.
    routes.put("share", RouteMeta.build(Router$$Root$$dorrelix.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$share", null, null, null, -1, -2147483648));
  }
}
