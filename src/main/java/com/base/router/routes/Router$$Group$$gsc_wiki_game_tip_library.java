/*
 * Adds one activity route, /gsc_wiki_game_tip_library/WikiGameTipActivity, to the given map, after
 * a PatchProxy.proxy check that returns early when isSupported is true.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_wiki_game_tip_library implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2729, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Passing null instead of a parameter map means this route declares no parameter names; the
    // key and the lowercased path differ only in case.
    atlas.put("/gsc_wiki_game_tip_library/WikiGameTipActivity", RouteMeta.build(Router$$Group$$gsc_wiki_game_tip_library.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.wiki_game.WikiGameTipActivity", "/gsc_wiki_game_tip_library/wikigametipactivity", "gsc_wiki_game_tip_library", null, -1, Integer.MIN_VALUE));
  }
}
