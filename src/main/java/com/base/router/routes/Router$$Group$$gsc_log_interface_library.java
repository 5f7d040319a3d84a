/*
 * Registers a single provider route for the log interface group; no parameter map is built, so
 * null is passed where other groups pass one.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_log_interface_library implements IRouteGroup {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		// When the proxy result reports isSupported, the map is left untouched.
		if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2702, new Class[] {Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// The target class is given only by name, together with this group's class loader.
		atlas.put("/gsc_log_interface_library/LogInterface", RouteMeta.build(Router$$Group$$gsc_log_interface_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.log_interface.LogInterface", "/gsc_log_interface_library/loginterface", "gsc_log_interface_library", null, -1, Integer.MIN_VALUE));
	}
}
