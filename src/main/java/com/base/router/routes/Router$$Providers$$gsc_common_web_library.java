/*
 * Fulfils the provider-group contract for gsc_common_web_library but registers nothing. After the
 * patch check, loadInto leaves the passed map exactly as it was.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_common_web_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2750, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The class loader is fetched and its value dropped, so nothing reaches the map on this path.
    Router$$Providers$$gsc_common_web_library.class.getClassLoader();
  }
}
