/*
 * Fills the three service fields of a OneKeyLoginActivity from the router and keeps the router's
 * serialization service on this injector. inject casts its target to that activity and looks up
 * each service by a fixed route path. It must run before the activity touches any of those fields,
 * since initView calls oneKeyLoginService straight away.
 */
package com.calvalio.one_key;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class OneKeyLoginActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When the patch proxy reports the call as supported, injection is skipped and every field
        // keeps its current value.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 15202, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        // The target must be a OneKeyLoginActivity; any other object throws ClassCastException
        // here.
        OneKeyLoginActivity substitute = (OneKeyLoginActivity)target;
        substitute.routeProcessService = (RouteProcessService) Router.getInstance().build("/auth/login").navigation();
        substitute.userInfoService = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
        substitute.oneKeyLoginService = (IOneKeyLoginService) Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation();
    }
}
