/*
 * Adds the "gsc_captcha_library" root entry to a map passed in by the caller; the group class is
 * named only as a string, alongside this class's loader.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_captcha_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // The routes argument, this instance and the static hook go to PatchProxy first; if its result
    // is supported, nothing is registered.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2800, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    routes.put("gsc_captcha_library", RouteMeta.build(Router$$Root$$gsc_captcha_library.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_captcha_library", null, null, null, -1, -2147483648));
  }
}
