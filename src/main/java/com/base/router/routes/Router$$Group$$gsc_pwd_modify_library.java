package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group gsc_pwd_modify_library, which a root names and no other file holds. */
public class Router$$Group$$gsc_pwd_modify_library implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/gsc_pwd_modify_library/ModifyPwdSelectActivity", RouteMeta.build(Router$$Group$$gsc_pwd_modify_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.pwd_modify.ModifyPwdSelectActivity", "/gsc_pwd_modify_library/modifypwdselectactivity", "gsc_pwd_modify_library", null, -1, Integer.MIN_VALUE));
    }
}
