package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group gsc_tourist_anti_library, which a root names and no other file holds. */
public class Router$$Group$$gsc_tourist_anti_library implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/gsc_tourist_anti_library/TouristAntiActivity", RouteMeta.build(Router$$Group$$gsc_tourist_anti_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.tourist_anti.TouristAntiActivity", "/gsc_tourist_anti_library/touristantiactivity", "gsc_tourist_anti_library", null, -1, Integer.MIN_VALUE));
    }
}
