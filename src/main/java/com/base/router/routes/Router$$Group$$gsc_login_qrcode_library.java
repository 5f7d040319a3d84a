/*
 * Registers four routes for the QR-code login group: one activity, two fragments and one provider,
 * each tagged with its RouteType. The PatchProxy check at the start of loadInto can return before
 * any of them is added; otherwise all four go into the same map in the order written.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_login_qrcode_library implements IRouteGroup {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		// The constant 2705 differs from the one each other group here passes, and Map.class in
		// the type array matches loadInto's single parameter.
		if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2705, new Class[] {Map.class}, Void.TYPE).isSupported) {
			return;
		}
		atlas.put("/gsc_login_qrcode_library/LoginQRCodeActivity", RouteMeta.build(Router$$Group$$gsc_login_qrcode_library.class.getClassLoader(), RouteType.ACTIVITY, "com.briviza.LoginQRCodeActivity", "/gsc_login_qrcode_library/loginqrcodeactivity", "gsc_login_qrcode_library", null, -1, Integer.MIN_VALUE));
		// The only route in this group with parameters: ticket, with code 8.
		atlas.put("/gsc_login_qrcode_library/LoginQRConfirmFragment", RouteMeta.build(Router$$Group$$gsc_login_qrcode_library.class.getClassLoader(), RouteType.FRAGMENT, "com.briviza.LoginQRConfirmFragment", "/gsc_login_qrcode_library/loginqrconfirmfragment", "gsc_login_qrcode_library", new HashMap<String, Integer>() {{put("ticket", 8); }}, -1, Integer.MIN_VALUE));
		atlas.put("/gsc_login_qrcode_library/LoginQRRetryFragment", RouteMeta.build(Router$$Group$$gsc_login_qrcode_library.class.getClassLoader(), RouteType.FRAGMENT, "com.briviza.LoginQRRetryFragment", "/gsc_login_qrcode_library/loginqrretryfragment", "gsc_login_qrcode_library", null, -1, Integer.MIN_VALUE));
		// Provider entries such as this one pass null for the parameter map.
		atlas.put("/gsc_login_qrcode_library/LoginQRScanServiceImpl", RouteMeta.build(Router$$Group$$gsc_login_qrcode_library.class.getClassLoader(), RouteType.PROVIDER, "com.briviza.LoginQRScanServiceImpl", "/gsc_login_qrcode_library/loginqrscanserviceimpl", "gsc_login_qrcode_library", null, -1, Integer.MIN_VALUE));
	}
}
