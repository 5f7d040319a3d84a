/*
 * Fills the service fields of an AccountLoginActivity: inject looks up a SerializationService by
 * type and three services by route path through the Router singleton, casting each navigation
 * result to the field's type.
 */
package com.calvalio.account_login;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class AccountLoginActivity$$Router$$Autowired implements ISyringe {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // If the PatchProxy call reports isSupported, injection stops here and none of the fields
        // are set.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 11759, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }

        serializationService = Router.getInstance().navigation(SerializationService.class);
        // A target of any other class makes this cast throw ClassCastException.
        AccountLoginActivity substitute = (AccountLoginActivity)target;
        substitute.securityService = (ISecurityService)Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation();
        substitute.routeProcessService = (RouteProcessService)Router.getInstance().build("/auth/login").navigation();
        substitute.userInfoService = (UserInfoService)Router.getInstance().build("/auth/user_info_service").navigation();
    }
}
