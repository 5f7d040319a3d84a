/*
 * Registers the single parameterless activity route of group gsc_cloud_login_library, unless
 * PatchProxy handles the call first. No HashMap import is needed because null stands in for the
 * parameter map.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_cloud_login_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2691, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The target class sits in package com.calvalio.yyx, not under a name matching the group.
    atlas.put("/gsc_cloud_login_library/YyxLoginActivity", RouteMeta.build(Router$$Group$$gsc_cloud_login_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.yyx.YyxLoginActivity", "/gsc_cloud_login_library/yyxloginactivity", "gsc_cloud_login_library", null, -1, Integer.MIN_VALUE));
  }
}
