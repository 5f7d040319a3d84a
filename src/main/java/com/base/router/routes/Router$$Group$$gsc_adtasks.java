/*
 * Adds one provider route for the gsc_adtasks group to the given map, unless a hot patch handles
 * loadInto first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_adtasks implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lets an installed hot patch take over this method.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2681, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // No parameter map is passed; the key's AdsTaskProvider is lowercased in the path argument.
    atlas.put("/gsc_adtasks/AdsTaskProvider", RouteMeta.build(Router$$Group$$gsc_adtasks.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.adtasks.AdsTaskProvider", "/gsc_adtasks/adstaskprovider", "gsc_adtasks", null, -1, -2147483648));
  }
}
