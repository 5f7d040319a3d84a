/*
 * Binds the IAdTasksService interface name to AdsTaskProvider in the provider map after the usual
 * PatchProxy.proxy early-return check.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.Map;

public class Router$$Providers$$gsc_adtasks implements IProviderGroup {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    if (PatchProxy.proxy(new Object[]{providers}, this, changeQuickRedirect, false, 2738, new Class[]{Map.class}, Void.TYPE).isSupported) {
      return;
    }
    // Key, class and path are all spelled differently: IAdTasksService, AdsTaskProvider and
    // /gsc_adtasks/AdsTaskProvider. Each string must match its target exactly, since nothing here
    // checks them.
    providers.put("com.calvalio.base.service.IAdTasksService", RouteMeta.build(Router$$Providers$$gsc_adtasks.class.getClassLoader(), RouteType.PROVIDER, "com.calvalio.adtasks.AdsTaskProvider", "/gsc_adtasks/AdsTaskProvider", "gsc_adtasks", null, -1, Integer.MIN_VALUE));
  }
}
