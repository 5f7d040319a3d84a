/*
 * Fills a SmsCodeActivity from its launching Intent and the router. inject copies the "mobile",
 * "country_code" and "captcha_key" extras into the activity's public fields, keeping each field's
 * current value when there are no extras or a key is absent. It then resolves three service
 * objects by route path and casts them to the field types.
 */
package com.calvalio.phone_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class SmsCodeActivity$$Router$$Autowired implements ISyringe {
  /**
   * Static field passed to PatchProxy.proxy; when the result reports isSupported, inject returns
   * without running its body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 15270, new Class[]{Object.class}, void.class).isSupported) {
      return ;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    SmsCodeActivity substitute = (SmsCodeActivity)target;
    // getString with a default returns the field's own value when the key is missing, so an absent
    // "mobile" extra leaves mobile unchanged rather than setting it to null.
    substitute.mobile = substitute.getIntent().getExtras() == null ? substitute.mobile : substitute.getIntent().getExtras().getString("mobile", substitute.mobile);
    substitute.countryCode = substitute.getIntent().getExtras() == null ? substitute.countryCode : substitute.getIntent().getExtras().getString("country_code", substitute.countryCode);
    substitute.captchaKey = substitute.getIntent().getExtras() == null ? substitute.captchaKey : substitute.getIntent().getExtras().getString("captcha_key", substitute.captchaKey);
    // Each service is found by path string, so a path must match the route registered for that
    // service or the cast target will not fit.
    substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
    substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
    substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
  }
}
