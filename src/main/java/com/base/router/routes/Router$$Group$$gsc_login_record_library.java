/*
 * Adds the login-record activity route to the route table once the PatchProxy check lets the call
 * through.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_login_record_library implements IRouteGroup {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2706, new Class[] {Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// Declares model with code 10, the same name and code the login-failure routes use; the
		// path argument is the lowercased form of the key.
		atlas.put("/gsc_login_record_library/LoginRecordActivity", RouteMeta.build(Router$$Group$$gsc_login_record_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.login_record.LoginRecordActivity", "/gsc_login_record_library/loginrecordactivity", "gsc_login_record_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
	}
}
