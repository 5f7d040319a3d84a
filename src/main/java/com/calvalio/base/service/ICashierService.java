/*
 * Provider interface for checkout: fetch the cashier configuration, then send an order with its
 * user through the general payment flow or straight to the native or H5 cashier.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;

public interface ICashierService extends IProvider {
    /**
     * 拉取收银台配置
     */
    void fetchCashierConfig();

    /**
     *支付流程
     */
    void processToCashier(OrderReqModel orderReqModel, UserInfoModel userInfoModel);

    /**
     *go原生
     */
    void toNativeCashier(OrderReqModel orderReqModel, UserInfoModel userInfoModel);

    /**
     * GO H5
     */
    void toH5Cashier(OrderReqModel orderReqModel, UserInfoModel userInfoModel);
}
