/*
 * Registers one route group, but under the key gsc_real_auth_modify_library rather than this
 * class's own realname suffix; the group class string uses the same shortened form.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_realname_auth_modify_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2832, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    // Lookups must use gsc_real_auth_modify_library; the key and the group class string must
    // change together, since nothing here ties either to this class's name.
    routes.put("gsc_real_auth_modify_library", RouteMeta.build(Router$$Root$$gsc_realname_auth_modify_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_real_auth_modify_library", null, null, null, -1, -2147483648));
  }
}
