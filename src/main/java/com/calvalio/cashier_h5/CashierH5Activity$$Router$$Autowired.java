package com.calvalio.cashier_h5;

import com.base.router.facade.template.ISyringe;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;

/** Fills the cashier's route params ("key_req", "model") from its intent. */
public class CashierH5Activity$$Router$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        CashierH5Activity substitute = (CashierH5Activity) target;
        substitute.orderReq = (OrderReqModel) substitute.getIntent().getParcelableExtra("key_req");
        substitute.userInfo = (UserInfoModel) substitute.getIntent().getParcelableExtra("model");
    }
}
