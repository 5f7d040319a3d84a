package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

/** Routes of group gsc_three_no_account_library, which a root names and no other file holds. */
public class Router$$Group$$gsc_three_no_account_library implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/gsc_three_no_account_library/ThreeNoPhoneActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.ThreeNoPhoneActivity", "/gsc_three_no_account_library/threenophoneactivity", "gsc_three_no_account_library", null, -1, Integer.MIN_VALUE));
        atlas.put("/gsc_three_no_account_library/ThreeNoSelectActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.ThreeNoSelectActivity", "/gsc_three_no_account_library/threenoselectactivity", "gsc_three_no_account_library", null, -1, Integer.MIN_VALUE));
        atlas.put("/gsc_three_no_account_library/ThreeNoSuccessActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.ThreeNoSuccessActivity", "/gsc_three_no_account_library/threenosuccessactivity", "gsc_three_no_account_library", null, -1, Integer.MIN_VALUE));
        atlas.put("/gsc_three_no_account_library/AppleThreeNoBindActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.apple.AppleThreeNoBindActivity", "/gsc_three_no_account_library/applethreenobindactivity", "gsc_three_no_account_library", null, -1, Integer.MIN_VALUE));
        atlas.put("/gsc_three_no_account_library/AppleThreeNoSMSCodeActivity", RouteMeta.build(Router$$Group$$gsc_three_no_account_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.three_no_account.apple.AppleThreeNoSMSCodeActivity", "/gsc_three_no_account_library/applethreenosmscodeactivity", "gsc_three_no_account_library", null, -1, Integer.MIN_VALUE));
    }
}
