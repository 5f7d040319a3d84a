/*
 * Fills the dependency fields of a LoginRecordActivity from the router. inject first lets
 * PatchProxy take the call and returns early if it does. Otherwise it looks up the serialization
 * service, casts the target, and assigns the common, route-process and user-info services by route
 * path, along with the "model" parcelable from the launching intent. A target of any other type
 * fails the cast with a ClassCastException.
 */
package com.calvalio.login_record;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class LoginRecordActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;
  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14933, new Class[]{Object.class}, Void.TYPE).isSupported) return;
    serializationService = Router.getInstance().navigation(SerializationService.class);
    LoginRecordActivity substitute = (LoginRecordActivity) target;
    substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    // This initial value is replaced by initData whenever at least one recorded account exists.
    substitute.currentUserInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
    substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
  }
}
