/*
 * Provider-group class for gsc_jigsaw_library that contributes no routes. loadInto passes the
 * patch check, then reads the class loader without using it.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_jigsaw_library implements IProviderGroup {
  /**
   * Static, so every instance shares it; it is passed to PatchProxy on each loadInto call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2757, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    Router$$Providers$$gsc_jigsaw_library.class.getClassLoader();
  }
}
