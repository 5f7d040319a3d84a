/*
 * Registers one provider route for the premium group, with no parameters, after the PatchProxy
 * check.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_premium implements IRouteGroup {

	/**
	 * Public and static, so all instances share it and outside code can set it; it goes into each
	 * proxy call.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2715, new Class[] {Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// The key and path differ only in case (PremiumService versus premiumservice), and null
		// means no parameters.
		atlas.put("/gsc_premium/PremiumService", RouteMeta.build(Router$$Group$$gsc_premium.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.premuim.PremiumService", "/gsc_premium/premiumservice", "gsc_premium", null, -1, Integer.MIN_VALUE));
	}
}
