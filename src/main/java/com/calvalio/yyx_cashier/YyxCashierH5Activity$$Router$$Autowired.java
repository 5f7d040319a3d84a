/*
 * Copies the launching intent's parcelable extras "key_req" and "model" into a
 * YyxCashierH5Activity's orderReqModel and userInfoModel fields, after first fetching the router's
 * SerializationService.
 */
package com.calvalio.yyx_cashier;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class YyxCashierH5Activity$$Router$$Autowired implements ISyringe {

    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When the patch proxy reports this call as supported, nothing is injected; a null
        // userInfoModel then makes checkLogin fall back to the last stored login.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 17484, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.serializationService = Router.getInstance().navigation(SerializationService.class);
        // target must be a YyxCashierH5Activity, or this cast throws ClassCastException.
        YyxCashierH5Activity substitute = (YyxCashierH5Activity) target;
        substitute.orderReqModel = (OrderReqModel) substitute.getIntent().getParcelableExtra("key_req");
        substitute.userInfoModel = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
    }
}
