package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group gsc_pwd_forgot_library, which a root names and no other file holds. */
public class Router$$Group$$gsc_pwd_forgot_library implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/gsc_pwd_forgot_library/ForgotPwdSelectActivity", RouteMeta.build(Router$$Group$$gsc_pwd_forgot_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.pwd_forgot.ForgotPwdSelectActivity", "/gsc_pwd_forgot_library/forgotpwdselectactivity", "gsc_pwd_forgot_library", null, -1, Integer.MIN_VALUE));
    }
}
