/*
 * Fills AppleLoginActivity's idToken from the "id_token" string extra and looks up the user-info
 * and login-process services by route path. When the extra or all extras are absent, idToken keeps
 * its prior value, which is null for a fresh activity.
 */
package com.calvalio.apple;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

public class AppleLoginActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    AppleLoginActivity substitute = (AppleLoginActivity)target;
    // The getExtras() null check avoids calling getString on a missing Bundle.
    substitute.idToken = substitute.getIntent().getExtras() == null ? substitute.idToken : substitute.getIntent().getExtras().getString("id_token", substitute.idToken);
    substitute.userInfoService = (UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
    substitute.routeProcessService = (RouteProcessService)Router.getInstance().build("/auth/login").navigation();
  }
}
