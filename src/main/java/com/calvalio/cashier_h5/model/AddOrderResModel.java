package com.calvalio.cashier_h5.model;

import com.calvalio.base.model.BaseResModel;

/**
 * The game server's answer to add.pay.order: the platform order and the H5 cashier page that pays it.
 */
public class AddOrderResModel extends BaseResModel {
    public String order_no;
    public String cashier_url;
    public String wx_appid;
}
