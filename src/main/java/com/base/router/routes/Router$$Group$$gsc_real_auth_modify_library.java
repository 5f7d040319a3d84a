package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group gsc_real_auth_modify_library, which a root names and no other file holds. */
public class Router$$Group$$gsc_real_auth_modify_library implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/gsc_real_auth_modify_library/RealNameAuthActivity", RouteMeta.build(Router$$Group$$gsc_real_auth_modify_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameAuthActivity", "/gsc_real_auth_modify_library/realnameauthactivity", "gsc_real_auth_modify_library", null, -1, Integer.MIN_VALUE));
        atlas.put("/gsc_real_auth_modify_library/RealNameSuccessActivity", RouteMeta.build(Router$$Group$$gsc_real_auth_modify_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameSuccessActivity", "/gsc_real_auth_modify_library/realnamesuccessactivity", "gsc_real_auth_modify_library", null, -1, Integer.MIN_VALUE));
        atlas.put("/gsc_real_auth_modify_library/RealNameAuthInvalidActivity", RouteMeta.build(Router$$Group$$gsc_real_auth_modify_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameAuthInvalidActivity", "/gsc_real_auth_modify_library/realnameauthinvalidactivity", "gsc_real_auth_modify_library", null, -1, Integer.MIN_VALUE));
        atlas.put("/gsc_real_auth_modify_library/RealNameAuthMinorActivity", RouteMeta.build(Router$$Group$$gsc_real_auth_modify_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.real_modify.RealNameAuthMinorActivity", "/gsc_real_auth_modify_library/realnameauthminoractivity", "gsc_real_auth_modify_library", null, -1, Integer.MIN_VALUE));
    }
}
