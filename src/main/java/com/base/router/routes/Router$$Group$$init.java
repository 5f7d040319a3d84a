/*
 * Registers five provider routes of the init group, each naming a service class under
 * com.calvalio.route_service.service by string. After the PatchProxy.proxy early-return check, the
 * entries are put in alphabetical order of key. Because Map.put replaces existing values, calling
 * loadInto twice on the same map leaves its content the same.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$init implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // When the proxy result reports isSupported, none of the five entries are added.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2730, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Keys here are already lowercase, so each key equals the path argument given to build; like
    // every provider route, this one passes a null parameter map.
    atlas.put("/init/agreement", RouteMeta.build(Router$$Group$$init.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.InitAgreementRouteService", "/init/agreement", "init", null, -1, Integer.MIN_VALUE));
    atlas.put("/init/announcement", RouteMeta.build(Router$$Group$$init.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.InitAnnouncementRouteService", "/init/announcement", "init", null, -1, Integer.MIN_VALUE));
    atlas.put("/init/floating_ball", RouteMeta.build(Router$$Group$$init.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.InitFloatingBallRouteService", "/init/floating_ball", "init", null, -1, Integer.MIN_VALUE));
    atlas.put("/init/force_update", RouteMeta.build(Router$$Group$$init.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.InitForceUpdateRouteService", "/init/force_update", "init", null, -1, Integer.MIN_VALUE));
    atlas.put("/init/push_authdialog", RouteMeta.build(Router$$Group$$init.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.InitPushAuthDialogRouteService", "/init/push_authdialog", "init", null, -1, Integer.MIN_VALUE));
  }
}
