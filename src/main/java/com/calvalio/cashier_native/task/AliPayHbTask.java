/*
 * Alipay variant that reuses the whole AliPayTask flow and changes only the identifiers it
 * reports: payId "22" and its own payName, which every tracking event carries.
 */
package com.calvalio.cashier_native.task;

import android.app.Activity;

import com.calvalio.base.model.OrderReqModel;
import com.calvalio.cashier_native.model.PayOrderModel;

/**
 * 蚂蚁金服花呗任务
 */
public class AliPayHbTask extends AliPayTask {

    public AliPayHbTask(Activity targetActivity, OrderReqModel orderReqModel, PayOrderModel payResponse) {
        super(targetActivity, orderReqModel, payResponse);
    }

    @Override
    public String payId() {
        return "22";
    }

    @Override
    public String payName() {
        return "quickpay_alipay_hb";
    }
}
