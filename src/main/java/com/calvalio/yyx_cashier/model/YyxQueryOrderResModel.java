package com.calvalio.yyx_cashier.model;

import com.calvalio.base.model.BaseResModel;

/**
 * The answer to query_pay_order; pay_status "1" is paid.
 */
public class YyxQueryOrderResModel extends BaseResModel {
    public String pay_status;
}
