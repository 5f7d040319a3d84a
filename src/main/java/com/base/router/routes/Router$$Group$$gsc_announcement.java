/*
 * Registers one activity route for the gsc_announcement group in the given map, unless a hot patch
 * handles loadInto first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Group$$gsc_announcement implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lets an installed hot patch take over this method.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2684, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // No parameters are declared, so null is passed; the key's AnnouncementActivity is lowercased
    // in the path argument.
    atlas.put("/gsc_announcement/AnnouncementActivity", RouteMeta.build(Router$$Group$$gsc_announcement.class.getClassLoader(), RouteType.ACTIVITY, "com.calvalio.announcement.AnnouncementActivity", "/gsc_announcement/announcementactivity", "gsc_announcement", null, -1, -2147483648));
  }
}
