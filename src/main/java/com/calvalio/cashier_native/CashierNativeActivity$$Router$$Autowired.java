/*
 * Fills a CashierNativeActivity's request and user fields from the Parcelable extras "key_req" and
 * "model" of its launching intent, after fetching the router's SerializationService; inject must
 * receive that activity, since the cast throws for any other object.
 */
package com.calvalio.cashier_native;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class CashierNativeActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When PatchProxy reports the call as supported, inject returns without filling any field.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14011, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        CashierNativeActivity substitute = (CashierNativeActivity) target;
        substitute.mOrderReqModel = substitute.getIntent().getParcelableExtra("key_req");
        substitute.mInfoModel = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
    }
}
