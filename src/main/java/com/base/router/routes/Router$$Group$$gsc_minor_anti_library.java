/*
 * Registers the anti-addiction group's activity, fragment and guard provider. The activity and the
 * fragment declare the same four parameters with the same codes, but each list is built as its own
 * map, so editing one leaves the other unchanged.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_minor_anti_library implements IRouteGroup {

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void loadInto(Map<String, RouteMeta> atlas) {
		// Returning here leaves all three routes unregistered; the proxy receives
		// changeQuickRedirect along with the atlas and the constant 2707.
		if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2707, new Class[] {Map.class}, Void.TYPE).isSupported) {
			return;
		}
		// Codes here are anti_msg and anti_type 8, heart_event 9 and model 10; HashMap keeps no
		// order among them.
		atlas.put("/gsc_minor_anti_library/MinorAntiActivity", RouteMeta.build(Router$$Group$$gsc_minor_anti_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.minor_anti.MinorAntiActivity", "/gsc_minor_anti_library/minorantiactivity", "gsc_minor_anti_library", new HashMap<String, Integer>() {{put("anti_msg", 8); put("anti_type", 8); put("heart_event", 9); put("model", 10); }}, -1, Integer.MIN_VALUE));
		atlas.put("/gsc_minor_anti_library/MinorAntiFragment", RouteMeta.build(Router$$Group$$gsc_minor_anti_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.minor_anti.MinorAntiFragment", "/gsc_minor_anti_library/minorantifragment", "gsc_minor_anti_library", new HashMap<String, Integer>() {{put("anti_msg", 8); put("anti_type", 8); put("heart_event", 9); put("model", 10); }}, -1, Integer.MIN_VALUE));
		// Unlike the other two keys, this one is already lowercase, so the key and the path
		// argument are identical.
		atlas.put("/gsc_minor_anti_library/anti_guard", RouteMeta.build(Router$$Group$$gsc_minor_anti_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.minor_anti.guard.AntiAddictionGuardServiceImpl", "/gsc_minor_anti_library/anti_guard", "gsc_minor_anti_library", null, -1, Integer.MIN_VALUE));
	}
}
