/*
 * Registers the one-key login provider: IOneKeyLoginService maps to the OneKeyLoginService
 * implementation name, with path /gsc_one_key_login_library/one_key and group
 * gsc_one_key_login_library.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_one_key_login_library implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2766, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    providers.put("com.calvalio.base.service.IOneKeyLoginService", RouteMeta.build(Router$$Providers$$gsc_one_key_login_library.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.one_key.OneKeyLoginService", "/gsc_one_key_login_library/one_key", "gsc_one_key_login_library", null, -1, Integer.MIN_VALUE));
  }
}
