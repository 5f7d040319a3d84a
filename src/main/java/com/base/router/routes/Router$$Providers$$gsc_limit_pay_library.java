/*
 * Adds nothing to the provider map for gsc_limit_pay_library. The only work after the patch check
 * is an unused class-loader read.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_limit_pay_library implements IProviderGroup {
  /**
   * One static slot shared by all instances and handed to PatchProxy with each call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2758, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    Router$$Providers$$gsc_limit_pay_library.class.getClassLoader();
  }
}
