/*
 * Registers the one-key login group, an activity and a provider, neither with a parameter map.
 * loadInto asks PatchProxy first and, when the result says the call is supported, returns without
 * adding anything.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_one_key_login_library implements IRouteGroup {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2710, new Class[] {Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// RouteType.ACTIVITY marks this entry as an activity, unlike the PROVIDER entry below.
		atlas.put("/gsc_one_key_login_library/OneKeyLoginActivity", RouteMeta.build(Router$$Group$$gsc_one_key_login_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.one_key.OneKeyLoginActivity", "/gsc_one_key_login_library/onekeyloginactivity", "gsc_one_key_login_library", null, -1, Integer.MIN_VALUE));
		// The key ends in one_key, not the class name, and because it is already lowercase it
		// equals the path argument.
		atlas.put("/gsc_one_key_login_library/one_key", RouteMeta.build(Router$$Group$$gsc_one_key_login_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.one_key.OneKeyLoginService", "/gsc_one_key_login_library/one_key", "gsc_one_key_login_library", null, -1, Integer.MIN_VALUE));
	}
}
