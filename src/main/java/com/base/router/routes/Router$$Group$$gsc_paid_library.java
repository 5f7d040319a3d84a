/*
 * Adds the single paid-screen activity route to the route table; the PatchProxy check at the start
 * can skip it.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_paid_library implements IRouteGroup {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2711, new Class[] {Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// No parameters are declared, so null takes the place of the map; -1 and Integer.MIN_VALUE
		// are the same trailing arguments every entry here passes.
		atlas.put("/gsc_paid_library/PaidActivity", RouteMeta.build(Router$$Group$$gsc_paid_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.paid.PaidActivity", "/gsc_paid_library/paidactivity", "gsc_paid_library", null, -1, Integer.MIN_VALUE));
	}
}
