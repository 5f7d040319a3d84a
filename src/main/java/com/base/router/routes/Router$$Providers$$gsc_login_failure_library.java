/*
 * Provider group for gsc_login_failure_library with no entries. loadInto runs the patch check,
 * then fetches and discards its class loader, leaving the map unchanged.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_login_failure_library implements IProviderGroup {
  /**
   * Static and shared across instances; PatchProxy receives it on every loadInto call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2760, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    Router$$Providers$$gsc_login_failure_library.class.getClassLoader();
  }
}
