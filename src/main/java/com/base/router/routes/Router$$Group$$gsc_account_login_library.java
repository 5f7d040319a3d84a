/*
 * Registers one activity route for the gsc_account_login_library group in the given map, skipping
 * it when a hot patch handles loadInto.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_account_login_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lets an installed hot patch take over this method.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2677, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // No parameters are declared, so null is passed for the parameter map; AccountLoginActivity in
    // the key appears lowercased in the path argument.
    atlas.put("/gsc_account_login_library/AccountLoginActivity", RouteMeta.build(Router$$Group$$gsc_account_login_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.account_login.AccountLoginActivity", "/gsc_account_login_library/accountloginactivity", "gsc_account_login_library", null, -1, -2147483648));
  }
}
