/*
 * Adds the logout route to the route table; the whole step is skipped when the proxy check reports
 * the call as supported.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_login_out_library implements IRouteGroup {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2704, new Class[] {Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// The key names LoginOutActivity while the class string names ExitActivity; only the key
		// indexes the map, and null means no parameters are declared.
		atlas.put("/gsc_login_out_library/LoginOutActivity", RouteMeta.build(Router$$Group$$gsc_login_out_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.exit.ExitActivity", "/gsc_login_out_library/loginoutactivity", "gsc_login_out_library", null, -1, Integer.MIN_VALUE));
	}
}
