/*
 * Fills a RealNameWebActivity's fields from its launching intent and from the router: the order
 * and user models, the caller key fromKey, and three services looked up by path. The target must
 * be a RealNameWebActivity, or the cast throws ClassCastException.
 */
package com.calvalio.realname_web;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class RealNameWebActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // When the patch proxy reports the call as supported, it has handled the call and no field is
    // injected.
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 16605, new Class[]{Object.class}, void.class).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    RealNameWebActivity substitute = (RealNameWebActivity)target;

    // getParcelableExtra returns null when the extra is absent, so orderReq and userInfo can stay
    // null.
    substitute.orderReq = (OrderReqModel) substitute.getIntent().getParcelableExtra("order");

    substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");

    // When there are no extras, or no "key_from" entry, fromKey keeps its current value, which is
    // null unless set earlier.
    substitute.fromKey = substitute.getIntent().getExtras() == null ? substitute.fromKey : substitute.getIntent().getExtras().getString("key_from", substitute.fromKey);

    // Each service is resolved by its route path and cast to the field's type.
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();

    substitute.realNameRouteService = (RouteProcessService) Router.getInstance().build("/auth/realname").navigation();

    substitute.touristRouteService = (RouteProcessService) Router.getInstance().build("/auth/tourist_upgrade").navigation();

  }
}
