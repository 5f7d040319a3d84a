/*
 * Injects RealNameRouteService's user-info dependency. Unless PatchProxy handles the call, inject
 * resolves the SerializationService by class onto this injector. It then assigns the service found
 * at the user-info path to the target's userInfoService, which process reads first.
 */
package com.calvalio.route_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class RealNameRouteService$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 16698, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The cast requires the target to be a RealNameRouteService.
    RealNameRouteService substitute = (RealNameRouteService)target;
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
