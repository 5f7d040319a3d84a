/*
 * Fills AppleBindSuccessActivity's fields: mobile from the "mobile" string extra, userInfo from
 * the "model" Parcelable extra, and three services looked up by route path. Each service is cast
 * to its field type, so a route that yields another type throws ClassCastException.
 */
package com.calvalio.apple;

import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;

public class AppleBindSuccessActivity$$Router$$Autowired implements ISyringe {
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = Router.getInstance().navigation(SerializationService.class);
    AppleBindSuccessActivity substitute = (AppleBindSuccessActivity)target;
    // mobile keeps its current value when the intent has no extras or no "mobile" key. For
    // example, if it was null and the key is absent, it stays null.
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.userInfo = (UserInfoModel)substitute.getIntent().getParcelableExtra("model");
    // The common service comes from the common-interface route. The user-info and login-process
    // services come from two routes under /auth.
    substitute.commonService = (ICommonService)Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    substitute.userInfoService = (UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
    substitute.routeProcessService = (RouteProcessService)Router.getInstance().build("/auth/login").navigation();
  }
}
