/*
 * Registers one route root in the given map under "gsc_login_qrcode_library", a key that adds
 * "_library" to this class's own suffix.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_login_qrcode implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2817, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The group class named here carries the same "_library" ending as the key, so the two stay in
    // step.
    routes.put("gsc_login_qrcode_library", RouteMeta.build(Router$$Root$$gsc_login_qrcode.class.getClassLoader(),  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_login_qrcode_library", null, null, null, -1, -2147483648));
  }
}
