/*
 * Fills a RealNameAuthActivity's fields before it is used. It looks up the serialization service,
 * resolves the security service by its router path, and reads the user model sent in the "model"
 * intent extra. The object is cast to that activity without a check, so inject must be given that
 * activity type.
 */
package com.calvalio.real_modify;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.cobbler.patch.PatchProxy;

public class RealNameAuthActivity$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;
    public static ChangeQuickRedirect changeQuickRedirect;
    public RealNameAuthActivity$$Router$$Autowired(){}
    @Override
    public void inject(Object object) {
        // If the patch proxy reports the call as supported, inject returns at once and none of the
        // fields below is set.
        if (PatchProxy.proxy(new Object[]{object},this, changeQuickRedirect, false, 16520, new Class[]{Object.class},Void.TYPE).isSupported) {
            return;
        } 
        serializationService = Router.getInstance().navigation(SerializationService.class);
        RealNameAuthActivity obj = ((RealNameAuthActivity) object);
        obj.securityService = ((ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation());
        obj.userInfo = ((UserInfoModel)obj.getIntent().getParcelableExtra("model"));
    }
}
