package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

/** Routes of group gsc_realname_auth_library, which a root names and no other file holds. */
public class Router$$Group$$gsc_realname_auth_library implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/gsc_realname_auth_library/RealNameAuthenticationActivity", RouteMeta.build(Router$$Group$$gsc_realname_auth_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.real.RealNameAuthenticationActivity", "/gsc_realname_auth_library/realnameauthenticationactivity", "gsc_realname_auth_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
        atlas.put("/gsc_realname_auth_library/RealNameAuthSuccessActivity", RouteMeta.build(Router$$Group$$gsc_realname_auth_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.real.RealNameAuthSuccessActivity", "/gsc_realname_auth_library/realnameauthsuccessactivity", "gsc_realname_auth_library", new HashMap<String, Integer>() {{put("r_model", 10); }}, -1, Integer.MIN_VALUE));
    }
}
