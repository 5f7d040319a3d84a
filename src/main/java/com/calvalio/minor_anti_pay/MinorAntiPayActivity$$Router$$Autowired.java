/*
 * Fills MinorAntiPayActivity's orderReq and userInfo from the Parcelable extras "key_req" and
 * "model" of the Intent that started it.
 */
package com.calvalio.minor_anti_pay;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class MinorAntiPayActivity$$Router$$Autowired implements ISyringe {
  public static ChangeQuickRedirect changeQuickRedirect;

  public SerializationService serializationService;

  @Override
  public void inject(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 14985, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    serializationService = Router.getInstance().navigation(SerializationService.class);
    // The target must be a MinorAntiPayActivity; any other object makes this cast throw
    // ClassCastException.
    MinorAntiPayActivity substitute = (MinorAntiPayActivity)target;
    // A missing extra leaves the field null. These keys match the ones gotoCashier passes to both
    // cashier screens.
    substitute.orderReq = (OrderReqModel) substitute.getIntent().getParcelableExtra("key_req");
    substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
  }
}
