/*
 * Pays through WeChat's open SDK. The constructor registers a receiver for the "wei_pay" action.
 * startPay then parses pay_params.params JSON into a PayReq, checks that WeChat is installed and
 * recent enough, and sends the request. Reporting success at that point only means the request was
 * handed to WeChat. The real result arrives later as a broadcast, which the receiver maps to
 * success, cancel or unknown. destroy unregisters the receiver, so it must be called to release
 * what the constructor registered.
 */
package com.calvalio.cashier_native.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.cashier_native.constant.CashierTrack;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cobbler.patch.PatchProxy;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.google.gson.Gson;

public class WechatSdkTask extends SDKPayTask {
    public static final int ST_CODE_ERROR = 202;
    public static final int ST_CODE_ERROR_CANCEL = 201;
    public static final int ST_CODE_SUCCESSED = 200;
    /**
     * The receiver compares against the literals 0 and -2, which match WEI_PAY_RESULT_SUCCESS and
     * WEI_PAY_RESULT_CANCEL.
     */
    public static final int WEI_PAY_RESULT_CANCEL = -2;
    public static final int WEI_PAY_RESULT_FAILED = -1;
    public static final int WEI_PAY_RESULT_SUCCESS = 0;
    public static final int WEI_PAY_RESULT_UNKNOWN_ERROR = -3;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Registered by the constructor and set to null by destroy.
     */
    public WechatReceiveBroadCast receiveBroadCast;

    /**
     * A non-static inner class, so results can be reported on the owning task.
     */
    public class WechatReceiveBroadCast extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        public WechatReceiveBroadCast() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 14211, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Broadcasts without extras are ignored and report nothing.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // -10 is a sentinel: if the code extra is missing or not an Integer, the cast or
                // unboxing throws, the error is swallowed, and the result is reported as unknown
                // with code "-10".
                int i = -10;
                String str = "";
                try {
                    i = ((Integer) extras.get("wei_pay_result")).intValue();
                    str = (String) extras.get("wei_pay_result_message");
                } catch (Throwable unused) {
                }
                if (i == 0) {
                    WechatSdkTask.this.paySuccess();
                } else if (i == -2) {
                    WechatSdkTask.this.cancelPay("用户取消支付");
                } else {
                    WechatSdkTask.this.unknownPay(String.valueOf(i), str);
                }
            }
        }
    }

    public WechatSdkTask(Activity activity, OrderReqModel orderReqModel, PayOrderModel payOrderModel) {
        super(activity, orderReqModel, payOrderModel);
        registerBC();
    }

    private void registerBC() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14207, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.receiveBroadCast = new WechatReceiveBroadCast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("wei_pay");
            // On API 33 and later the receiver is registered as not exported, so broadcasts from
            // other apps cannot reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.targetActivity.registerReceiver(this.receiveBroadCast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.targetActivity.registerReceiver(this.receiveBroadCast, intentFilter);
            }
        } catch (Throwable unused) {
        }
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.destroy();
        // The null check plus the reset make a second destroy a no-op instead of a second
        // unregister.
        if (this.receiveBroadCast != null) {
            this.targetActivity.unregisterReceiver(this.receiveBroadCast);
            this.receiveBroadCast = null;
        }
    }

    @Override
    public void onHostResume(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14209, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onHostResume(activity);
    }

    @Override
    public String payId() {
        return "13";
    }

    @Override
    public String payName() {
        return "quickpay_wechat";
    }

    @Override
    public void startPay(PaySubmitModel paySubmitModel) {
        if (PatchProxy.proxy(new Object[]{paySubmitModel}, this, changeQuickRedirect, false, 14208, new Class[]{PaySubmitModel.class}, Void.TYPE).isSupported) {
            return;
        }
        super.startPay(paySubmitModel);
        try {
            // Empty or missing params fail before any parsing is attempted.
            if (paySubmitModel == null || paySubmitModel.pay_params == null || TextUtils.isEmpty(paySubmitModel.pay_params.params)) {
                payFailed("paySubmitModel is null", "支付参数错误");
                CashierTrack.Paythird_Pay_Resultapi(this.orderReqModel.getOut_trade_no(), this.payOrderModel.order_no, payName(), "0", "支付参数为空", "1");
                return;
            }
            // Malformed JSON makes Gson throw, which lands in the catch below and is reported as a
            // generic failure.
            PayReq payReq = new Gson().fromJson(paySubmitModel.pay_params.params, PayReq.class);
            if (payReq.appId == null) {
                payFailed("-1", "支付参数错误");
                CashierTrack.Paythird_Pay_Resultapi(this.orderReqModel.getOut_trade_no(), this.payOrderModel.order_no, payName(), "0", "支付参数错误", "1");
                return;
            }
            // Stored in a static field, so each attempt overwrites the app id seen by other code.
            UpDataModel.wxappid = payReq.appId;
            IWXAPI createWXAPI = WXAPIFactory.createWXAPI(this.targetActivity, payReq.appId);
            // The app id is registered before the install and API checks, which query the same API
            // object.
            createWXAPI.registerApp(payReq.appId);
            if (!createWXAPI.isWXAppInstalled()) {
                CashierTrack.Paythird_Pay_Resultapi(this.orderReqModel.getOut_trade_no(), this.payOrderModel.order_no, payName(), "0", "未安装微信无法进行微信支付", "1");
                payFailed("-1", "未安装微信无法进行微信支付");
            } else if (createWXAPI.getWXAppSupportAPI() < 570425345) {
                // installed WeChat is too old to support payment
                CashierTrack.Paythird_Pay_Resultapi(this.orderReqModel.getOut_trade_no(), this.payOrderModel.order_no, payName(), "0", "未安装微信无法进行微信支付", "1");
                payFailed("-1", "未安装微信无法进行微信支付");
            } else if (!createWXAPI.sendReq(payReq)) {
                payFailed("-1", "支付参数错误");
            } else {
                // Tracks success of the hand-off only; the payment's outcome still comes from the
                // broadcast receiver.
                CashierTrack.Paythird_Pay_Resultapi(this.orderReqModel.getOut_trade_no(), this.payOrderModel.order_no, payName(), "1", "", "1");
                if (this.callbackResult != null) {
                    this.callbackResult.successToPayChannel();
                }
            }
        } catch (Throwable th) {
            // Any exception from parsing or the SDK fails the payment, with its message both
            // reported and tracked.
            payFailed(th.getMessage(), "支付失败，请重试");
            CashierTrack.Paythird_Pay_Resultapi(this.orderReqModel.getOut_trade_no(), this.payOrderModel.order_no, payName(), "0", th.getMessage(), "1");
        }
    }
}
