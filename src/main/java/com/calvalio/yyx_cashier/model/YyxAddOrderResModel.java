package com.calvalio.yyx_cashier.model;

import com.calvalio.base.model.BaseResModel;

/**
 * The game server's answer to add.pay.order for the cloud-game cashier.
 */
public class YyxAddOrderResModel extends BaseResModel {
    public String order_no;
    public String cashier_url;
    public String wx_appid;
}
