/*
 * Router injector for ActivateRouteService. inject resolves the serialization service and fills
 * the target's userInfoService from the "/auth/user_info_service" route, so it has to run before
 * process reads that field.
 */
package com.calvalio.route_service.service;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class ActivateRouteService$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 16642, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The target must be an ActivateRouteService; any other object fails this cast with a
    // ClassCastException.
    ActivateRouteService substitute = (ActivateRouteService)target;
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
