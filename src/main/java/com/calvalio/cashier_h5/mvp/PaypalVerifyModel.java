package com.calvalio.cashier_h5.mvp;

import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.mvp.ResultCallback;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Verifies a PayPal payment at the cashier's own host (the host of the cashier page that took it).
 */
public class PaypalVerifyModel extends Base2Model {
    public List<String> urls = Collections.emptyList();

    @Override
    public List<String> getUrls() {
        return urls;
    }

    public void execute(String paypalUrl, Map<String, Object> map, ResultCallback<String> callback) {
        urls = Collections.singletonList(paypalUrl);
        execute(map, CommonInterface.PAY_PAL_VERIFY, QueryPayOrderModel.jsonCallback(callback));
    }
}
