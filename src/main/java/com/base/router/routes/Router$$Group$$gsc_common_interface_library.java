/*
 * Adds one provider route, CommonInterface, for group gsc_common_interface_library to the given
 * map after the PatchProxy check, which can stop the call before anything is added.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_common_interface_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2692, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The key's last segment and the class's simple name are identical here, unlike the float ball
    // and force update providers.
    atlas.put("/gsc_common_interface_library/CommonInterface", RouteMeta.build(Router$$Group$$gsc_common_interface_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.common_interface.CommonInterface", "/gsc_common_interface_library/commoninterface", "gsc_common_interface_library", null, -1, Integer.MIN_VALUE));
  }
}
