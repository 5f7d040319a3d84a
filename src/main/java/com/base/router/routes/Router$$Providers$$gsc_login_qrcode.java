/*
 * Maps ILoginQRScanService to the implementation name com.briviza.LoginQRScanServiceImpl as a
 * provider route. The implementation sits in a package separate from the other routes here.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_login_qrcode implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2761, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // The path and group say gsc_login_qrcode_library, longer than this class's suffix
    // gsc_login_qrcode, so searches by group must use the longer form.
    providers.put("com.calvalio.base.service.ILoginQRScanService", RouteMeta.build(Router$$Providers$$gsc_login_qrcode.class.getClassLoader(), RouteType.PROVIDER, "com.briviza.LoginQRScanServiceImpl", "/gsc_login_qrcode_library/LoginQRScanServiceImpl", "gsc_login_qrcode_library", null, -1, Integer.MIN_VALUE));
  }
}
