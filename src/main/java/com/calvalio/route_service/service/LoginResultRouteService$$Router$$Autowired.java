package com.calvalio.route_service.service;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;

/**
 * Router injector for LoginResultRouteService. The target must be that class, or the cast fails.
 * It fetches the serialization service and fills userInfoService from the
 * "/auth/user_info_service" route.
 */
public class LoginResultRouteService$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    LoginResultRouteService substitute = (LoginResultRouteService)target;
    substitute.userInfoService = (UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
