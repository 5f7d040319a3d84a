/*
 * Adds the single WelcomeActivity route of the gsc_welcome_library group to the given map. If
 * PatchProxy.proxy, called with changeQuickRedirect, reports isSupported, the map is left
 * untouched.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_welcome_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2728, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The only declared parameter name is model, and it is mapped to 10 rather than the 8 used by
    // every gsc_web parameter.
    atlas.put("/gsc_welcome_library/WelcomeActivity", RouteMeta.build(Router$$Group$$gsc_welcome_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.welcome.WelcomeActivity", "/gsc_welcome_library/welcomeactivity", "gsc_welcome_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
