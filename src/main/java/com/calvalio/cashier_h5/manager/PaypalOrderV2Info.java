package com.calvalio.cashier_h5.manager;

/**
 * A PayPal payment (recharge order and PayPal payment id) and the cashier host that verifies it.
 */
public class PaypalOrderV2Info {
    public String orderId;
    public String paymentId;
    public String host;

    public PaypalOrderV2Info(String orderId, String paymentId) {
        this.orderId = orderId;
        this.paymentId = paymentId;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
