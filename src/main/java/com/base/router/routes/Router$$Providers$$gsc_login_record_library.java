/*
 * Provider-group class for gsc_login_record_library that registers no routes. After the patch
 * check, only a discarded class-loader read remains.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_login_record_library implements IProviderGroup {
  /**
   * Static field shared by all instances and passed to PatchProxy with each call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2762, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    Router$$Providers$$gsc_login_record_library.class.getClassLoader();
  }
}
