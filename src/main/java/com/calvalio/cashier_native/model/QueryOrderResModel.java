/*
 * Data model holding a single String field, pay_status; it declares no logic.
 */
package com.calvalio.cashier_native.model;

import com.calvalio.base.model.BaseDataModel;

import java.io.Serializable;

public class QueryOrderResModel extends BaseDataModel<QueryOrderResModel> implements Serializable {

    public String pay_status;
}
