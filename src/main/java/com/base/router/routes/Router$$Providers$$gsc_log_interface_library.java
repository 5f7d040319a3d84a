/*
 * Registers the log provider: ILogService maps to the LogInterface implementation name at
 * /gsc_log_interface_library/LogInterface. A supported patch result skips the insertion entirely.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_log_interface_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2759, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // An earlier value under the same key is overwritten, because Map.put keeps one value per key.
    providers.put("com.calvalio.base.service.ILogService", RouteMeta.build(Router$$Providers$$gsc_log_interface_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.log_interface.LogInterface", "/gsc_log_interface_library/LogInterface", "gsc_log_interface_library", null, -1, Integer.MIN_VALUE));
  }
}
