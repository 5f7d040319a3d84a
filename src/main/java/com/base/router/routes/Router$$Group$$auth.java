/*
 * Fills a caller-supplied route map with the auth group's provider entries, one put per route.
 * Each entry is built by RouteMeta.build with this class's loader, the group name auth, a null
 * parameter map and the trailing pair -1 and Integer.MIN_VALUE. When PatchProxy reports the call
 * as supported, the method returns before any put. Every key starts with /auth/, so none can clash
 * with another group's keys in this package.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Registers the "auth" group: fifteen providers, all under com.calvalio.route_service. Every key is
 * lowercase, so each key equals its path argument.
 */
public class Router$$Group$$auth implements IRouteGroup {
  /**
   * Static hook handed to PatchProxy.proxy on each call; one value is shared by every instance of
   * this class.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * The map must be non-null and accept put, because entries are written straight into it; a key
   * already present is replaced, as Map.put does, so calling twice leaves one freshly built entry
   * per key.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lets an installed hot patch take over this method.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2673, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // Keys run in alphabetical order. Class names are plain strings, so the compiler cannot check
    // that they name real classes.
    atlas.put("/auth/activate", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.ActivateRouteService", "/auth/activate", "auth", null, -1, -2147483648));
    atlas.put("/auth/agreement", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.AgreementRouteService", "/auth/agreement", "auth", null, -1, -2147483648));
    atlas.put("/auth/announcement", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.AnnouncementRouteService", "/auth/announcement", "auth", null, -1, -2147483648));
    atlas.put("/auth/anti", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.AntiAddictedRouteService", "/auth/anti", "auth", null, -1, -2147483648));
    atlas.put("/auth/anti_remind", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.AntiAddictedRemindRouteService", "/auth/anti_remind", "auth", null, -1, -2147483648));
    // Here the route name and the class name differ, as they also do for /auth/anti and
    // /auth/anti_remind, so the key alone does not tell which class is registered.
    atlas.put("/auth/close_account", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.AccountUnregisterRouteService", "/auth/close_account", "auth", null, -1, -2147483648));
    atlas.put("/auth/login", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.LoginRouteService", "/auth/login", "auth", null, -1, -2147483648));
    atlas.put("/auth/login_result", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.LoginResultRouteService", "/auth/login_result", "auth", null, -1, -2147483648));
    atlas.put("/auth/notice", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.NoticeRouteService", "/auth/notice", "auth", null, -1, -2147483648));
    atlas.put("/auth/realname", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.RealNameRouteService", "/auth/realname", "auth", null, -1, -2147483648));
    // This key and /auth/tourist_upgrade_realname share a prefix but are separate entries; exact
    // map lookup never matches one for the other.
    atlas.put("/auth/tourist_upgrade", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.TouristUpgradeRouteService", "/auth/tourist_upgrade", "auth", null, -1, -2147483648));
    atlas.put("/auth/tourist_upgrade_realname", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.TouristUpgradeRealNameRouteService", "/auth/tourist_upgrade_realname", "auth", null, -1, -2147483648));
    atlas.put("/auth/triple_no", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.TripleNoRouteService", "/auth/triple_no", "auth", null, -1, -2147483648));
    // Unlike the others, this class sits directly in com.calvalio.route_service, not in its service
    // subpackage.
    atlas.put("/auth/user_info_service", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.UserInfoServiceImpl", "/auth/user_info_service", "auth", null, -1, -2147483648));
    // Last of the fifteen puts; a new auth route keeps key and path equal, as every entry in this
    // group does.
    atlas.put("/auth/welcome", RouteMeta.build(Router$$Group$$auth.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.WelcomeRouteService", "/auth/welcome", "auth", null, -1, -2147483648));
  }
}
