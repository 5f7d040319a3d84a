package com.calvalio.cashier_h5;

import android.content.SharedPreferences;

import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cashier_h5.manager.PaypalOrderV2Info;

import com.google.gson.Gson;

/**
 * Starts the verification of a PayPal payment and keeps, on the device, the payments whose
 * verification has not reached a final state.
 */
public class PaypalOrderManager {
    public static final PaypalOrderManager instance = new PaypalOrderManager();

    public static void verifyOrder(String host, CashierH5Activity activity, String paymentId, String rechargeOrderNo) {
        activity.mPresenter.verifyPaypalOrder(host, rechargeOrderNo, paymentId);
    }

    private SharedPreferences store() {
        return CommonUtils.getApplication().getSharedPreferences("gsc_paypal_orders", 0);
    }

    public void saveOrder(PaypalOrderV2Info order) {
        store().edit().putString(order.orderId, new Gson().toJson(order)).apply();
    }

    public void removeOrder(PaypalOrderV2Info order) {
        store().edit().remove(order.orderId).apply();
    }
}
