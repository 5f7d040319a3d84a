package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group gsc_security_library, which a root names and no other file holds. */
public class Router$$Group$$gsc_security_library implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/gsc_security_library/SecurityInterface", RouteMeta.build(Router$$Group$$gsc_security_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.security.SecurityInterface", "/gsc_security_library/securityinterface", "gsc_security_library", null, -1, Integer.MIN_VALUE));
    }
}
