/*
 * Fills a caller-supplied route map with the five activity routes of group gsc_apple_library.
 * loadInto first lets PatchProxy take the call and stops if it does. Otherwise each put pairs a
 * mixed-case key with a RouteMeta built from a class name string, a lowercase path, the group name
 * and an optional map from parameter name to integer code.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_apple_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // If the result reports isSupported, the method returns before any put, so none of these
    // routes reach the map.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2685, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The key keeps mixed case while the path argument is all lowercase, and both begin with the
    // group name passed after them.
    atlas.put("/gsc_apple_library/AppleBindActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleBindActivity", "/gsc_apple_library/applebindactivity", "gsc_apple_library", new HashMap<String, Integer>() {
      {
        put("model", 10); 

      }
    }
   , -1, Integer.MIN_VALUE));
    atlas.put("/gsc_apple_library/AppleBindSuccessActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleBindSuccessActivity", "/gsc_apple_library/applebindsuccessactivity", "gsc_apple_library", new HashMap<String, Integer>() {
      {
        put("mobile", 8); 
        put("model", 10); 

      }
    }
   , -1, Integer.MIN_VALUE));
    atlas.put("/gsc_apple_library/AppleLoginActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleLoginActivity", "/gsc_apple_library/appleloginactivity", "gsc_apple_library", new HashMap<String, Integer>() {
      {
        put("id_token", 8); 

      }
    }
   , -1, Integer.MIN_VALUE));
    // With no parameters declared, null replaces the parameter map.
    atlas.put("/gsc_apple_library/AppleLoginWebActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleLoginWebActivity", "/gsc_apple_library/appleloginwebactivity", "gsc_apple_library", null, -1, Integer.MIN_VALUE));
    // Class names are plain strings, so a renamed target class still compiles here.
    atlas.put("/gsc_apple_library/AppleSMSCodeActivity", RouteMeta.build(Router$$Group$$gsc_apple_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.apple.AppleSMSCodeActivity", "/gsc_apple_library/applesmscodeactivity", "gsc_apple_library", new HashMap<String, Integer>() {
      {
        put("country_code", 8); 
        put("mobile", 8); 
        put("captcha_key", 8); 
        put("model", 10); 

      }
    }
   , -1, Integer.MIN_VALUE));
  }
}
