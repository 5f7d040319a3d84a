/*
 * Callback contract for a native cashier payment: it reports the final PayResult with its order
 * model, shows and hides a loading indicator, signals that the pay channel was launched, and
 * exposes the PayManager.
 */
package com.calvalio.cashier_native.task.callback;

import com.calvalio.cashier_native.PayManager;
import com.calvalio.cashier_native.model.OrderResultModel;

public interface IPayResultCallback {
    enum PayResult{
        SUCCESS,// 支付成功
        FAIL,// 支付失败
        CANCEL,//取消支付
        UNKNOWN,// 未知情况
        CLOSE,//关闭收银台
    }
    void payResult(PayResult result,OrderResultModel orderResultModel);
     void showPayLoading();
     void hidePayLoading();
     PayManager getPayManager();
    /**
     * 已成功拉起支付渠道
     */
     void successToPayChannel();
}
