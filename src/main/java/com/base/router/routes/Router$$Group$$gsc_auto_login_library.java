/*
 * Adds the single activity route of group gsc_auto_login_library to the given map, unless
 * PatchProxy handles the call first, in which case nothing is added. The route declares two
 * parameters, each mapped to an integer code.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_auto_login_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2686, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The double-brace HashMap is an anonymous subclass built anew on every call.
    atlas.put("/gsc_auto_login_library/AutoLoginActivity", RouteMeta.build(Router$$Group$$gsc_auto_login_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.auto_login.AutoLoginActivity", "/gsc_auto_login_library/autologinactivity", "gsc_auto_login_library", new HashMap<String, Integer>() {
      {
        put("qrcode", 0); 
        put("model", 10); 

      }
    }
   , -1, Integer.MIN_VALUE));
  }
}
