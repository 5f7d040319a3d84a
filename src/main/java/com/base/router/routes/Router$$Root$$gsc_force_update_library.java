/*
 * Registers two route roots in the caller's map, "gsc_force_update" and
 * "gsc_force_update_library", and points each one by class name to its own group class. The class
 * loader is looked up once and shared by both RouteMeta values.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_force_update_library implements IRouteRoot {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
    // A supported proxy result returns before either entry is written.
    if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2811, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    final Class<?> clazz = Router$$Root$$gsc_force_update_library.class;
    final ClassLoader classLoader = clazz.getClassLoader();

    // The two keys are distinct, so the second put does not overwrite the first.
    routes.put("gsc_force_update", RouteMeta.build(classLoader,  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_force_update", null, null, null, -1, -2147483648));
    routes.put("gsc_force_update_library", RouteMeta.build(classLoader,  RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_force_update_library", null, null, null, -1, -2147483648));
  }
}
