/*
 * Registers one route group: loadInto puts the key gsc_pre_web_library into the caller's map,
 * mapped to metadata that names its group class by string and carries this class's class loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_pre_web_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2826, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    // The key and the group class suffix are the same text; keep them in step when renaming
    // either.
    routes.put("gsc_pre_web_library", RouteMeta.build(Router$$Root$$gsc_pre_web_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_pre_web_library", null, null, null, -1, -2147483648));
  }
}
