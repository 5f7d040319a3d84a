/*
 * Fills AutoLoginActivity's fields before it runs: inject resolves three services by route path
 * through the Router singleton and reads the user model and QR-code flag from the activity's
 * launching Intent. The target must be an AutoLoginActivity, or the cast throws.
 */
package com.calvalio.auto_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AutoLoginActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When the patch hook supports this call, it replaces the whole injection and no field is
        // set.
        if (!PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 12319, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.serializationService = Router.getInstance().navigation(SerializationService.class);
            AutoLoginActivity substitute = (AutoLoginActivity) target;
            substitute.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
            substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
            substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
            substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
            // The field's current value is the default, so it stays unchanged unless the intent
            // carries a qrcode extra.
            substitute.qrCodeLogin = substitute.getIntent().getBooleanExtra("qrcode", substitute.qrCodeLogin);
        }
    }
}
