/*
 * Injector for WelcomeRouteService. Given the target instance, it fetches a SerializationService
 * and sets the target's userInfoService from the "/auth/user_info_service" route. inject must run
 * before process reads that field.
 */
package com.calvalio.route_service.service;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;

public class WelcomeRouteService$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    WelcomeRouteService substitute = (WelcomeRouteService)target;
    substitute.userInfoService = (com.calvalio.base.service.UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
