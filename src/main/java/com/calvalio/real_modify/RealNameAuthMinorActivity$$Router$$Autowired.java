/*
 * Fills a RealNameAuthMinorActivity before use. It looks up the serialization service, reads the
 * user model from the "model" intent extra, and resolves the UserInfoService at
 * "/auth/user_info_service". The activity therefore has both the passed model and the service as
 * sources of user data.
 */
package com.calvalio.real_modify;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.cobbler.patch.PatchProxy;

public class RealNameAuthMinorActivity$$Router$$Autowired implements ISyringe {
    public SerializationService serializationService;
    public static ChangeQuickRedirect changeQuickRedirect;
    public RealNameAuthMinorActivity$$Router$$Autowired(){}
    @Override
    public void inject(Object object) {
        // If the patch proxy reports the call as supported, inject returns and neither activity
        // field is set.
        if (PatchProxy.proxy(new Object[]{object},this, changeQuickRedirect, false, 16539, new Class[]{Object.class},Void.TYPE).isSupported) {
            return;
        } 
        serializationService = Router.getInstance().navigation(SerializationService.class);
        RealNameAuthMinorActivity obj = ((RealNameAuthMinorActivity) object);
        obj.userInfo = ((UserInfoModel)obj.getIntent().getParcelableExtra("model"));
        obj.userInfoService = ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation());
    }
}
