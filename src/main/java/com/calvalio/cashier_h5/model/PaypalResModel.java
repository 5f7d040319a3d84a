package com.calvalio.cashier_h5.model;

import com.calvalio.base.model.BaseResModel;

/**
 * The answer to paypal_verify; paypal_status "2" is paid, "3" and "4" are final failures.
 */
public class PaypalResModel extends BaseResModel {
    public String paypal_status;
}
