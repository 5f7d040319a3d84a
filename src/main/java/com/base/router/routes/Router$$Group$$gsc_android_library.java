/*
 * Adds one provider route for the gsc_android_library group to the given map, unless a hot patch
 * handles loadInto first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_android_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lets an installed hot patch take over this method.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2683, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The class string, package accoutmove included, must match the real class exactly because the
    // compiler does not check it; the path argument is lowercase.
    atlas.put("/gsc_android_library/AccountMove", RouteMeta.build(Router$$Group$$gsc_android_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.pub.accoutmove.AccountMove", "/gsc_android_library/accountmove", "gsc_android_library", null, -1, -2147483648));
  }
}
