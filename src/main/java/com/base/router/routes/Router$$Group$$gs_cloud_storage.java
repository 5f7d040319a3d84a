/*
 * Adds one activity route for the gs_cloud_storage group to the given map, unless a hot patch
 * handles loadInto first.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gs_cloud_storage implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lets an installed hot patch take over this method.
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2675, new Class[]{Map.class}, void.class).isSupported) {
      return;
    }
    // The parameter map is a new anonymous HashMap built on every call, holding three names with
    // codes 8, 4 and 8; the key is mixed case while the path is lowercase.
    atlas.put("/gs_cloud_storage/ArchiveManagerActivity", RouteMeta.build(Router$$Group$$gs_cloud_storage.class.getClassLoader(), RouteType.ACTIVITY, "com.gs.cloudstorage.archive.ArchiveManagerActivity", "/gs_cloud_storage/archivemanageractivity", "gs_cloud_storage", new java.util.HashMap<String, Integer>() {{put("localArchiveDesc", 8); put("localArchiveTime", 4); put("localFilePath", 8); }}, -1, -2147483648));
  }
}
