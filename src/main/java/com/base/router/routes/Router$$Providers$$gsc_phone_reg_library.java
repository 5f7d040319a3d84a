/*
 * Empty provider group for gsc_phone_reg_library. loadInto leaves the map unchanged whether or not
 * the patch path is taken.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_phone_reg_library implements IProviderGroup {
  /**
   * Static, so one value is shared by all instances and handed to PatchProxy.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2769, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    Router$$Providers$$gsc_phone_reg_library.class.getClassLoader();
  }
}
