/*
 * Fills the service fields of a PhoneLoginActivity passed to inject by looking each one up through
 * the Router singleton: a SerializationService by class, and four services by route path, each
 * cast to its field type. Because supinject is cast to PhoneLoginActivity, any other object makes
 * inject throw ClassCastException.
 */
package com.calvalio.phone_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class PhoneLoginActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object supinject) {
        // When PatchProxy.proxy reports this call as supported for the current
        // changeQuickRedirect, inject returns before any field is set.
        if (PatchProxy.proxy(new Object[]{supinject}, this, changeQuickRedirect, false, 15250, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // This service is kept on the injector itself; the activity receives only the four
        // route-path services below.
        serializationService = Router.getInstance().navigation(SerializationService.class);
        PhoneLoginActivity activity = (PhoneLoginActivity) supinject;
        activity.commonService = (ICommonService) Router.getInstance().build("/gsc_common_interface_library/CommonInterface").navigation();
        activity.routeService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        activity.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        activity.oneKeyLoginService = (IOneKeyLoginService) Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation();
    }
}
