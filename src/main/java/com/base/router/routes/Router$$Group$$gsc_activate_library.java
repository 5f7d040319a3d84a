/*
 * Registers one activity route for the gsc_activate_library group in the given map, unless a hot
 * patch handles loadInto first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_activate_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lets an installed hot patch take over this method.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2680, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The route name ClosedBetaCodeActivity differs from the registered class ActivateActivity;
    // the one declared parameter, model, has code 10.
    atlas.put("/gsc_activate_library/ClosedBetaCodeActivity", RouteMeta.build(Router$$Group$$gsc_activate_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.activate.ActivateActivity", "/gsc_activate_library/closedbetacodeactivity", "gsc_activate_library", new java.util.HashMap<String, Integer>() {{put("model", 10); }}, -1, -2147483648));
  }
}
