/*
 * Registers the two activities of the login-failure group, each declaring a single model parameter
 * with code 10. The PatchProxy check in loadInto runs first and can skip both insertions.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Each route key here starts with /gsc_login_failure_library, the same as the group string passed
 * to build.
 */
public class Router$$Group$$gsc_login_failure_library implements IRouteGroup {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2703, new Class[] {Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// Entries go into the caller's map in this order; a null atlas throws NullPointerException
		// here unless the proxy check returned first.
		atlas.put("/gsc_login_failure_library/AgainLoginActivity", RouteMeta.build(Router$$Group$$gsc_login_failure_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.login_failure.AgainLoginActivity", "/gsc_login_failure_library/againloginactivity", "gsc_login_failure_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
		// Builds its own anonymous HashMap subclass instance, separate from the previous line's
		// map.
		atlas.put("/gsc_login_failure_library/AgainLoginSmsCodeActivity", RouteMeta.build(Router$$Group$$gsc_login_failure_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.login_failure.AgainLoginSmsCodeActivity", "/gsc_login_failure_library/againloginsmscodeactivity", "gsc_login_failure_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
	}
}
