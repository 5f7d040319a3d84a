/*
 * Adds the limit-pay activity route to the route table, unless the PatchProxy check at the top of
 * loadInto reports the call as supported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_limit_pay_library implements IRouteGroup {

	/**
	 * Public and static, so every instance of this group shares it, and it is passed to each proxy
	 * call.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2701, new Class[] {Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// Declares one parameter, message, with code 8; a repeated call replaces this entry, since
		// Map.put keeps one value per key.
		atlas.put("/gsc_limit_pay_library/LimitPayActivity", RouteMeta.build(Router$$Group$$gsc_limit_pay_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.limit_pay.LimitPayActivity", "/gsc_limit_pay_library/limitpayactivity", "gsc_limit_pay_library", new HashMap<String, Integer>() {{put("message", 8); }}, -1, Integer.MIN_VALUE));
	}
}
