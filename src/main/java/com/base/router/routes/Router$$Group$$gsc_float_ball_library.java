/*
 * Fills the caller's map with the eight routes of group gsc_float_ball_library: two providers,
 * five fragments and one activity. A PatchProxy check runs first and may end the call with no
 * routes added. After it, each put builds a RouteMeta; only three fragment routes declare
 * parameters, and the rest pass null.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * This group mixes provider, fragment and activity routes. Keys are put in alphabetical order, and
 * every class is under com.calvalio.floatball.
 */
public class Router$$Group$$gsc_float_ball_library implements IRouteGroup {
  /**
   * Shared by all instances and passed to PatchProxy; no code in this class sets it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // An isSupported result returns before the first put, so none of the eight routes are added.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2695, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The authorization provider and activity sit in the floatball.authorization subpackage, while
    // the fragments are spread over customerservice and activity.
    atlas.put("/gsc_float_ball_library/BiliAppFriendsAuthInterface", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.floatball.authorization.BiliAppFriendsAuthInterface", "/gsc_float_ball_library/biliappfriendsauthinterface", "gsc_float_ball_library", null, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_float_ball_library/CustomerServiceFragment", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.floatball.customerservice.CustomerServiceFragment", "/gsc_float_ball_library/customerservicefragment", "gsc_float_ball_library", null, -1, Integer.MIN_VALUE));
    // key_floating_margin_top appears with the same integer code here and in the menu fragment
    // below.
    atlas.put("/gsc_float_ball_library/FloatingFoundFragment", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.floatball.activity.FloatingFoundFragment", "/gsc_float_ball_library/floatingfoundfragment", "gsc_float_ball_library", new HashMap<String, Integer>() {
      {
        put("key_floating_margin_top", 3); 

      }
    }
   , -1, Integer.MIN_VALUE));
    atlas.put("/gsc_float_ball_library/FloatingGestureFragment", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.floatball.activity.FloatingGestureFragment", "/gsc_float_ball_library/floatinggesturefragment", "gsc_float_ball_library", null, -1, Integer.MIN_VALUE));
    // The key ends in FloatingInterface, while the class string names FloatingServiceImpl in the
    // model subpackage.
    atlas.put("/gsc_float_ball_library/FloatingInterface", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.floatball.model.FloatingServiceImpl", "/gsc_float_ball_library/floatinginterface", "gsc_float_ball_library", null, -1, Integer.MIN_VALUE));
    // Two margin parameters are declared; HashMap keeps no order among them, whatever order the
    // puts run in.
    atlas.put("/gsc_float_ball_library/FloatingMenuFragment", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.floatball.activity.FloatingMenuFragment", "/gsc_float_ball_library/floatingmenufragment", "gsc_float_ball_library", new HashMap<String, Integer>() {
      {
        put("key_floating_margin_top", 3); 
        put("key_floating_margin_left", 3); 

      }
    }
   , -1, Integer.MIN_VALUE));
    // key_floating_openlive_status has a different integer code from the margin parameters above.
    atlas.put("/gsc_float_ball_library/FloatingOpenLiveFragment", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.FRAGMENT, "com.calvalio.floatball.activity.FloatingOpenLiveFragment", "/gsc_float_ball_library/floatingopenlivefragment", "gsc_float_ball_library", new HashMap<String, Integer>() {
      {
        put("key_floating_openlive_status", 0); 

      }
    }
   , -1, Integer.MIN_VALUE));
    // The only activity route in this group; it declares no parameters.
    atlas.put("/gsc_float_ball_library/FriendsAuthorizationActivity", RouteMeta.build(Router$$Group$$gsc_float_ball_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.floatball.authorization.FriendsAuthorizationActivity", "/gsc_float_ball_library/friendsauthorizationactivity", "gsc_float_ball_library", null, -1, Integer.MIN_VALUE));
  }
}
