/*
 * Fills a RealNameAuthInvalidActivity before use by looking up the serialization service and
 * resolving the UserInfoService at the "/auth/user_info_service" route. Unlike the submit and
 * minor injectors, it reads no intent extra, so the activity gets its user only from that service.
 */
package com.calvalio.real_modify;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class RealNameAuthInvalidActivity$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;
    public static ChangeQuickRedirect changeQuickRedirect;
    public RealNameAuthInvalidActivity$$Router$$Autowired(){}
    @Override
    public void inject(Object object) {
        // When the patch proxy reports the call as supported, inject returns before
        // userInfoService is set.
        if (PatchProxy.proxy(new Object[]{object},this, changeQuickRedirect, false, 16528, new Class[]{Object.class},Void.TYPE).isSupported) {
            return;
        } 
        serializationService = Router.getInstance().navigation(SerializationService.class);
        RealNameAuthInvalidActivity obj = ((RealNameAuthInvalidActivity) object);
        obj.userInfoService = ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation());
    }
}
