/*
 * Adds the pre-web activity route, with a single url parameter, to the route table unless the
 * PatchProxy check returns first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_pre_web_library implements IRouteGroup {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2714, new Class[] {Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// url has code 8; PreWebActivity in the key becomes prewebactivity in the path argument,
		// and the group string matches the key's first segment.
		atlas.put("/gsc_pre_web_library/PreWebActivity", RouteMeta.build(Router$$Group$$gsc_pre_web_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.pre_web.PreWebActivity", "/gsc_pre_web_library/prewebactivity", "gsc_pre_web_library", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
	}
}
