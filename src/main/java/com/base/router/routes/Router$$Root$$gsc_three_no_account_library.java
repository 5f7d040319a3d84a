/*
 * Contributes one group to the route map: the key gsc_three_no_account_library, with metadata
 * whose route type is UNKNOWN and whose target is the group class of that suffix.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteRoot;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Root$$gsc_three_no_account_library implements IRouteRoot {
    public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> routes) {
       if (PatchProxy.proxy(new Object[]{routes}, this, changeQuickRedirect, false, 2837, new Class[]{Map.class}, Void.TYPE).isSupported) return; // a hot patch has handled the call

    // Key and class name are separate strings that share a suffix; renaming one without the other
    // breaks the pairing.
    routes.put("gsc_three_no_account_library", RouteMeta.build(Router$$Root$$gsc_three_no_account_library.class.getClassLoader(), RouteType.UNKNOWN, "com.base.router.routes.Router$$Group$$gsc_three_no_account_library", null, null, null, -1, -2147483648));
  }
}
