package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group gsc_service, which a root names and no other file holds. */
public class Router$$Group$$gsc_service implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/gsc_service/ams", RouteMeta.build(Router$$Group$$gsc_service.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.route_service.service.GscActivityManagerService", "/gsc_service/ams", "gsc_service", null, -1, Integer.MIN_VALUE));
    }
}
