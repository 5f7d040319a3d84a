/*
 * Data model holding the chosen pay_mode_id, a query_token and a nested PayParamsModel of string
 * params, url, referer and redirect_url; it declares no logic.
 */
package com.calvalio.cashier_native.model;

import com.calvalio.base.model.BaseDataModel;

import java.io.Serializable;

public class PaySubmitModel extends BaseDataModel<PaySubmitModel> implements Serializable {

    public static class PayParamsModel implements Serializable {
        public String params;
        public String url;
        public String referer;
        public String redirect_url;
    }

    public String pay_mode_id;
    public PayParamsModel pay_params;
    public String query_token;
}
