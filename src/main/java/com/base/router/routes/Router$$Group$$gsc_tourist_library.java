package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group gsc_tourist_library, which a root names and no other file holds. */
public class Router$$Group$$gsc_tourist_library implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/gsc_tourist_library/TouristAccountUpgradeActivity", RouteMeta.build(Router$$Group$$gsc_tourist_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.tourist.TouristAccountUpgradeActivity", "/gsc_tourist_library/touristaccountupgradeactivity", "gsc_tourist_library", null, -1, Integer.MIN_VALUE));
    }
}
