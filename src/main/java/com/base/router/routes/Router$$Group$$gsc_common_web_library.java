/*
 * Registers the activity route of group gsc_common_web_library in the caller's map, declaring a
 * single parameter, url, with an integer code. A PatchProxy result with isSupported set returns
 * early and leaves the map unchanged.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_common_web_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2693, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The class loader of this group class goes with each class name string into RouteMeta.build.
    atlas.put("/gsc_common_web_library/CommonWebActivity", RouteMeta.build(Router$$Group$$gsc_common_web_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.web.CommonWebActivity", "/gsc_common_web_library/commonwebactivity", "gsc_common_web_library", new HashMap<String, Integer>() {
      {
        put("url", 8); 

      }
    }
   , -1, Integer.MIN_VALUE));
  }
}
