/*
 * Placeholder task for a payment type that has no implementation here: it takes its name and id
 * from the constructor, and starting it reports failure straight away.
 */
package com.calvalio.cashier_native.task;

import android.app.Activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cobbler.patch.PatchProxy;

public class UnSupportPayTask extends SDKPayTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String payId;
    public final String payName;

    public UnSupportPayTask(Activity targetActivity, OrderReqModel reqModel, PayOrderModel orderModel, String payName, String payId) {
        super(targetActivity, reqModel, orderModel);
        this.payName = payName;
        this.payId = payId;
    }

    @Override
    public String payName() {
        return payName;
    }

    @Override
    public String payId() {
        return payId;
    }

    @Override
    public void startPay(PaySubmitModel paySubmitModel) {
        if (PatchProxy.proxy(new Object[]{paySubmitModel}, this, changeQuickRedirect, false, 14200, new Class[]{PaySubmitModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent call comes first, so isStartPayCalled() is true even though the start fails.
        super.startPay(paySubmitModel);
        // The failure code carries the id; for example, payId "abc" gives the code "unSupport
        // payId:abc".
        payFailed("unSupport payId:" + payId, "不支持该支付类型");
    }
}
