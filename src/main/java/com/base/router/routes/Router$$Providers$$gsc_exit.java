/*
 * Provider-group loader for gsc_exit that adds no entries. After the patch check, loadInto only
 * reads its own class loader and discards it.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_exit implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // A supported patch result ends the call before even that read.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2752, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    Router$$Providers$$gsc_exit.class.getClassLoader();
  }
}
