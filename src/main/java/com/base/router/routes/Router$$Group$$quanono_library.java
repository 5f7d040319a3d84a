package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group quanono_library, which a root names and no other file holds. */
public class Router$$Group$$quanono_library implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/quanono_library/GSCPushAuthActivity", RouteMeta.build(Router$$Group$$quanono_library.class.getClassLoader(), RouteType.ACTIVITY, "com.quanono.GSCPushAuthActivity", "/quanono_library/gscpushauthactivity", "quanono_library", null, -1, Integer.MIN_VALUE));
        atlas.put("/quanono_library/PushAuthServiceImpl", RouteMeta.build(Router$$Group$$quanono_library.class.getClassLoader(), RouteType.PROVIDER, "com.quanono.PushAuthServiceImpl", "/quanono_library/pushauthserviceimpl", "quanono_library", null, -1, Integer.MIN_VALUE));
    }
}
