/*
 * Builds the result object for a payment attempt through four static factories. Each creates a new
 * instance, sets code and msg, then copies bs_trade_no from the pay order's order_no and
 * out_trade_no from the request, skipping either when its source is null. success and cancel fix
 * code and msg, while fail and close take them from the caller but fall back to code "1000" when
 * the code is null or empty. Each factory first offers its arguments to PatchProxy.proxy and
 * returns the proxy's result instead when isSupported is true.
 */
package com.calvalio.cashier_native.model;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;

public class OrderResultModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These field defaults equal the cancel values, so an instance made with new and left
     * untouched reads as a cancel.
     */
    public String code = "1000";
    public String msg = "用户取消支付";

    /**
     * out_trade_no is filled from OrderReqModel.getOut_trade_no() and bs_trade_no from
     * PayOrderModel.order_no; either stays null when its source object is null.
     */
    public String out_trade_no;
    public String bs_trade_no;

    /**
     * 支付取消是 code = 1000 msg = "用户取消支付"
     */
    public static OrderResultModel cancel(PayOrderModel pay_order, OrderReqModel reqModel){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pay_order, reqModel}, null, changeQuickRedirect, true, 14094,
                new Class[]{PayOrderModel.class, OrderReqModel.class}, OrderResultModel.class);
        if (proxyResult.isSupported) {
            return (OrderResultModel) proxyResult.result;
        }
        OrderResultModel resultModel = new OrderResultModel();
        // Set explicitly rather than left to the field defaults, so cancel keeps these values even
        // if the defaults change.
        resultModel.code = "1000";
        resultModel.msg = "用户取消支付";
        if(pay_order != null){
            resultModel.bs_trade_no = pay_order.order_no;
        }
        if(reqModel != null){
            resultModel.out_trade_no = reqModel.getOut_trade_no();
        }
        return resultModel;
    }

    /**
     * 支付成功是 code = 0 msg = "支付成功"
     */
    public static OrderResultModel success(PayOrderModel pay_order, OrderReqModel reqModel){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pay_order, reqModel}, null, changeQuickRedirect, true, 14091,
                new Class[]{PayOrderModel.class, OrderReqModel.class}, OrderResultModel.class);
        if (proxyResult.isSupported) {
            return (OrderResultModel) proxyResult.result;
        }
        OrderResultModel resultModel = new OrderResultModel();
        resultModel.code = "0";
        resultModel.msg = "支付成功";
        if(pay_order != null){
            resultModel.bs_trade_no = pay_order.order_no;
        }
        if(reqModel != null){
            resultModel.out_trade_no = reqModel.getOut_trade_no();
        }
        return resultModel;
    }

    /**
     * code 为空时默认 1000
     */
    public static OrderResultModel fail(String code, String msg, PayOrderModel pay_order, OrderReqModel reqModel){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, msg, pay_order, reqModel}, null, changeQuickRedirect, true,
                14092, new Class[]{String.class, String.class, PayOrderModel.class, OrderReqModel.class},
                OrderResultModel.class);
        if (proxyResult.isSupported) {
            return (OrderResultModel) proxyResult.result;
        }
        OrderResultModel resultModel = new OrderResultModel();
        // TextUtils.isEmpty treats null and "" alike: fail(null, ...) and fail("", ...) both give
        // code "1000", while fail("5", ...) keeps "5".
        resultModel.code = (TextUtils.isEmpty(code))?"1000":code;
        // msg is taken as given, so a null msg replaces the default text with null.
        resultModel.msg = msg;
        if(pay_order != null){
            resultModel.bs_trade_no = pay_order.order_no;
        }
        if(reqModel != null){
            resultModel.out_trade_no = reqModel.getOut_trade_no();
        }
        return resultModel;
    }

    /**
     * code 为空时默认 1000
     */
    public static OrderResultModel close(String code, String msg, PayOrderModel pay_order, OrderReqModel reqModel){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, msg, pay_order, reqModel}, null, changeQuickRedirect, true,
                14093, new Class[]{String.class, String.class, PayOrderModel.class, OrderReqModel.class},
                OrderResultModel.class);
        if (proxyResult.isSupported) {
            return (OrderResultModel) proxyResult.result;
        }
        OrderResultModel resultModel = new OrderResultModel();
        resultModel.code = (TextUtils.isEmpty(code))?"1000":code;
        resultModel.msg = msg;
        if(pay_order != null){
            resultModel.bs_trade_no = pay_order.order_no;
        }
        if(reqModel != null){
            resultModel.out_trade_no = reqModel.getOut_trade_no();
        }
        return resultModel;
    }
}
