/*
 * Registers five service providers into the shared map in one call, each keyed by a fully
 * qualified interface name and pointing to an implementing class name, a path-like string and a
 * group string. In every entry here the group string equals the first segment of the path, for
 * example "/auth/login" with "auth". Each entry is built with this class's own loader and
 * RouteType.PROVIDER.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

/**
 * Provider group gsc_route_service
 * <p>
 * Don't Touch This!!!
 *
 */
public class Router$$Providers$$gsc_route_service implements IProviderGroup {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        // If the proxy reports isSupported, none of the five puts runs.
        if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2778, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        providers.put("com.calvalio.base.service.IgnoreAgreementService", RouteMeta.build(Router$$Providers$$gsc_route_service.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.InitAgreementRouteService", "/init/agreement", "init", null, -1, -2147483648));
        providers.put("com.calvalio.base.am.IGscActivityManagerService", RouteMeta.build(Router$$Providers$$gsc_route_service.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.GscActivityManagerService", "/gsc_service/ams", "gsc_service", null, -1, -2147483648));
        providers.put("com.base.router.facade.service.PretreatmentService", RouteMeta.build(Router$$Providers$$gsc_route_service.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.GscPretreatmentService", "/common/pretreatment", "common", null, -1, -2147483648));
        // Two entries share the group "auth" but use different keys, so both survive; a repeated
        // key would replace the earlier value under Map.put.
        providers.put("com.calvalio.base.service.ILoginService", RouteMeta.build(Router$$Providers$$gsc_route_service.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.LoginRouteService", "/auth/login", "auth", null, -1, -2147483648));
        providers.put("com.calvalio.base.service.UserInfoService", RouteMeta.build(Router$$Providers$$gsc_route_service.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.UserInfoServiceImpl", "/auth/user_info_service", "auth", null, -1, -2147483648));
    }
}
