/*
 * Fills the service fields of an OAuthLoginActivity given to inject. It resolves a
 * SerializationService by type and four services by route path through the Router singleton. It
 * then casts each result into the matching public field of that activity.
 */
package com.calvalio.oauth_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class OAuthLoginActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // If the proxy result reports itself as supported, the method returns before any lookup, and
    // every field keeps its old value.
    if(PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 15164, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException if target is not an OAuthLoginActivity.
    OAuthLoginActivity substitute = (OAuthLoginActivity)target;
    substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    substitute.oneKeyLoginService = (IOneKeyLoginService) Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation();
  }
}
