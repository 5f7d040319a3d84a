package com.calvalio.cashier_h5.model;

/**
 * The answer to query_pay_order; pay_status "1" is paid. Same fields as the native cashier's.
 */
public class QueryOrderResModel extends com.calvalio.cashier_native.model.QueryOrderResModel {
}
