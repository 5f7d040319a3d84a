/*
 * Puts one provider route for IPushAuthService into the caller's map, naming
 * com.quanono.PushAuthServiceImpl as the implementation. The patch check runs first and can skip
 * the insertion.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$quanono implements IProviderGroup {
  /**
   * Static field shared across instances and passed to PatchProxy with each call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The argument arrays describe one Map parameter and a void return, and a supported result
    // leaves the map untouched.
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2772, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The group and path use quanono_library, not this class's suffix quanono.
    providers.put("com.calvalio.base.service.IPushAuthService", RouteMeta.build(Router$$Providers$$quanono.class.getClassLoader(), RouteType.PROVIDER, "com.quanono.PushAuthServiceImpl", "/quanono_library/PushAuthServiceImpl", "quanono_library", null, -1, Integer.MIN_VALUE));
  }
}
