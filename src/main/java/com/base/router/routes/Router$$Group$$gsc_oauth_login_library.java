/*
 * Registers the OAuth login activity route with no parameter map, unless the PatchProxy check ends
 * loadInto early.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_oauth_login_library implements IRouteGroup {

	/**
	 * Static, so all instances share it; within this class it is read only as an argument to
	 * PatchProxy.proxy.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2709, new Class[] {Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// The class is named by a string and paired with this group's own class loader, not
		// referenced directly.
		atlas.put("/gsc_oauth_login_library/OAuthLoginActivity", RouteMeta.build(Router$$Group$$gsc_oauth_login_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.oauth_login.OAuthLoginActivity", "/gsc_oauth_login_library/oauthloginactivity", "gsc_oauth_login_library", null, -1, Integer.MIN_VALUE));
	}
}
