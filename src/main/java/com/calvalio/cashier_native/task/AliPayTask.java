/*
 * Runs an Alipay app payment from a prepared parameter string. startPay checks the input and makes
 * the blocking SDK call on a pool thread. It then maps the result status, on the UI thread, to
 * paySuccess, cancelPay or unknownPay, and each path reports a tracking event tagged with payName.
 */
package com.calvalio.cashier_native.task;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.utils.RealTimeThreadPool;
import com.calvalio.cashier_native.constant.CashierTrack;
import com.calvalio.cashier_native.model.AlipayResult;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PaySubmitModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 蚂蚁金服任务
 */
public class AliPayTask extends SDKPayTask {

    public AliPayTask(Activity targetActivity, OrderReqModel orderReqModel, PayOrderModel payResponse) {
        super(targetActivity, orderReqModel, payResponse);
    }

    @Override
    public void startPay(final PaySubmitModel paySubmitModel) {
        super.startPay(paySubmitModel);
        // A missing model, pay_params or params string ends in payFailed, so the SDK never runs
        // without parameters.
        if (paySubmitModel == null || paySubmitModel.pay_params == null || TextUtils.isEmpty(paySubmitModel.pay_params.params)) {
            payFailed("paySubmitModel is null", "支付参数错误");
            CashierTrack.Paythird_Pay_Resultapi(orderReqModel.getOut_trade_no(),payOrderModel.order_no,payName(),"0","支付参数为空","1");
            return;
        }
        // payV2 blocks until the Alipay flow ends, so it runs off the UI thread; only the result
        // handling is posted back to it.
        RealTimeThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Signals the move to the payment channel before the SDK opens.
                    if (callbackResult != null) {
                        callbackResult.successToPayChannel();
                    }
                    Map<String, String> result = new PayTask(targetActivity).payV2(paySubmitModel.pay_params.params, true);

                    CashierTrack.Paythird_Pay_Resultapi(orderReqModel.getOut_trade_no(),payOrderModel.order_no,payName(),"1","","1");
                    // A null SDK result becomes an empty map, so AlipayResult is never built from
                    // null.
                    final Map<String, String> finalResult = result == null ? new HashMap<String, String>() : result;
                    targetActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlipayResult aliPayResult = new AlipayResult(finalResult);
                            String resultStatus = aliPayResult.getResultStatus();
                            // "9000" counts as success and "6001" as user cancellation; any other
                            // status, null included, goes to unknownPay with the memo.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                paySuccess();
                            } else if (TextUtils.equals(resultStatus, "6001")) {
                                cancelPay("用户取消支付");
                            } else {
                                unknownPay(resultStatus, aliPayResult.getMemo());
                            }
                        }
                    });
                } catch (Throwable t) {
                    // Only worker-thread errors, such as a throw from payV2, land here, and
                    // unknownPay then runs on that worker thread with status "-1". Errors inside
                    // the UI runnable happen later and are not caught by this block.
                    CashierTrack.Paythird_Pay_Resultapi(orderReqModel.getOut_trade_no(),payOrderModel.order_no,payName(),"0",t.getMessage(),"1");
                    unknownPay("-1", t.getMessage());
                }
            }
        });
    }

    @Override
    public String payId() {
        return "2";
    }

    @Override
    public String payName() {
        return "quickpay_alipay";
    }
}
