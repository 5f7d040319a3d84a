package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group gsc_realname_auth_web_library, which a root names and no other file holds. */
public class Router$$Group$$gsc_realname_auth_web_library implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/gsc_realname_auth_web_library/RealNameWebActivity", RouteMeta.build(Router$$Group$$gsc_realname_auth_web_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.realname_web.RealNameWebActivity", "/gsc_realname_auth_web_library/realnamewebactivity", "gsc_realname_auth_web_library", null, -1, Integer.MIN_VALUE));
    }
}
