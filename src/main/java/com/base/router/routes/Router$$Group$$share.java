/*
 * Registers the share group: one provider, ShareService, and two dialog fragments, all in
 * com.dorrelix packages rather than com.calvalio ones. The PatchProxy.proxy check runs first and
 * returns before any put when isSupported is true.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$share implements IRouteGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Load router map.
   *
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    if (PatchProxy.proxy(new Object[]{atlas}, this, changeQuickRedirect, false, 2732, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    atlas.put("/share/share", RouteMeta.build(Router$$Group$$share.class.getClassLoader(), RouteType.PROVIDER, "com.dorrelix.service.ShareService", "/share/share", "share", null, -1, Integer.MIN_VALUE));
    // The anonymous HashMap subclass fills in its two parameter names, path and notice, in an
    // instance initializer as the entry is built.
    atlas.put("/share/share_image_dialog", RouteMeta.build(Router$$Group$$share.class.getClassLoader(), RouteType.FRAGMENT, "com.dorrelix.ui.ShareDialogFragment", "/share/share_image_dialog", "share", new HashMap<String, Integer>() {{put("path", 8); put("notice", 8); }}, -1, Integer.MIN_VALUE));
    // The video dialog declares four parameter names: notice is shared with the image dialog, and
    // path is replaced by file_path and file_uri, plus type.
    atlas.put("/share/share_video_dialog", RouteMeta.build(Router$$Group$$share.class.getClassLoader(), RouteType.FRAGMENT, "com.dorrelix.ui.ShareVideoEditDialogFragment", "/share/share_video_dialog", "share", new HashMap<String, Integer>() {{put("file_path", 8); put("file_uri", 8); put("type", 8); put("notice", 8); }}, -1, Integer.MIN_VALUE));
  }
}
