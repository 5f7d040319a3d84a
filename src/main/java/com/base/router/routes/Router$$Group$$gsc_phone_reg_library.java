/*
 * Registers the phone-registration activity and its SMS code step, in the same shape as the
 * phone-login group but with different keys, classes and group string. The early PatchProxy return
 * can skip both.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_phone_reg_library implements IRouteGroup {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		// The constant 2713 and the Map.class type array are passed to the proxy along with the
		// atlas.
		if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2713, new Class[] {Map.class}, Void.TYPE).isSupported) {
			return;
		}
		atlas.put("/gsc_phone_reg_library/RegPhoneActivity", RouteMeta.build(Router$$Group$$gsc_phone_reg_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.phone_reg.RegPhoneActivity", "/gsc_phone_reg_library/regphoneactivity", "gsc_phone_reg_library", null, -1, Integer.MIN_VALUE));
		// Declares country_code, mobile and captcha_key with code 8; a repeated call replaces this
		// entry under the same key.
		atlas.put("/gsc_phone_reg_library/RegSmsCodeActivity", RouteMeta.build(Router$$Group$$gsc_phone_reg_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.phone_reg.RegSmsCodeActivity", "/gsc_phone_reg_library/regsmscodeactivity", "gsc_phone_reg_library", new HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); }}, -1, Integer.MIN_VALUE));
	}
}
