/*
 * Registers the phone-login activity and its SMS code activity. Only the second declares
 * parameters (country_code, mobile and captcha_key, all with code 8). The PatchProxy check in
 * loadInto can skip both.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_phone_login_library implements IRouteGroup {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		// Returning here means neither route is put, so the map stays exactly as the caller passed
		// it.
		if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2712, new Class[] {Map.class}, Void.TYPE).isSupported) {
			return;
		}
		atlas.put("/gsc_phone_login_library/PhoneLoginActivity", RouteMeta.build(Router$$Group$$gsc_phone_login_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.phone_login.PhoneLoginActivity", "/gsc_phone_login_library/phoneloginactivity", "gsc_phone_login_library", null, -1, Integer.MIN_VALUE));
		// The same three names and codes appear on RegSmsCodeActivity in the phone-registration
		// group; the two maps are built independently.
		atlas.put("/gsc_phone_login_library/SmsCodeActivity", RouteMeta.build(Router$$Group$$gsc_phone_login_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.phone_login.SmsCodeActivity", "/gsc_phone_login_library/smscodeactivity", "gsc_phone_login_library", new HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); }}, -1, Integer.MIN_VALUE));
	}
}
