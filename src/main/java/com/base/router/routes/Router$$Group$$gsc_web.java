/*
 * Registers the three routes of the gsc_web group into the map the caller passes in. Each route is
 * keyed by a mixed-case path and points at a class named only by a string. loadInto first calls
 * PatchProxy.proxy with the static changeQuickRedirect field and returns early when the result
 * reports isSupported. Otherwise it adds its entries, and Map.put replaces any existing values
 * under the same keys.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_web implements IRouteGroup {
  /**
   * Read on every loadInto call and handed to PatchProxy.proxy; no code in this class assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2727, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The map key keeps its mixed case while the path passed to build is lowercased, for example
    // /gsc_web/CommonErrorFragment as the key versus /gsc_web/commonerrorfragment as the path.
    atlas.put("/gsc_web/CommonErrorFragment", RouteMeta.build(Router$$Group$$gsc_web.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.webcontainer.CommonErrorFragment", "/gsc_web/commonerrorfragment", "gsc_web", new HashMap<String, Integer>() {{put("errorCallbackName", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_web/ContainerActivity", RouteMeta.build(Router$$Group$$gsc_web.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.webcontainer.WebContainerActivity", "/gsc_web/containeractivity", "gsc_web", new HashMap<String, Integer>() {{put("toolbar", 8); put("web_size", 8); put("container_matching_url", 8); put("route", 8); put("container_height", 8); put("container_url_extra_object", 8); put("enable_close", 8); put("url", 8); put("auto_params", 8); put("container_width", 8); }}, -1, Integer.MIN_VALUE));
    // Declares the same parameter names as the activity route plus container_input_method_ifx,
    // eleven names in all against the activity's ten.
    atlas.put("/gsc_web/ContainerFragment", RouteMeta.build(Router$$Group$$gsc_web.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.webcontainer.WebContainerFragment", "/gsc_web/containerfragment", "gsc_web", new HashMap<String, Integer>() {{put("toolbar", 8); put("web_size", 8); put("container_matching_url", 8); put("route", 8); put("container_height", 8); put("container_url_extra_object", 8); put("enable_close", 8); put("container_input_method_ifx", 8); put("url", 8); put("auto_params", 8); put("container_width", 8); }}, -1, Integer.MIN_VALUE));
  }
}
