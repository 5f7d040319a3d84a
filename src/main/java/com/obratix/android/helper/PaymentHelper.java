package com.obratix.android.helper;

import android.os.Bundle;

import com.obratix.android.activity.PaymentActivity;
import com.obratix.android.activity.RealNameWebActivity;
import com.obratix.android.utils.ToastUtils;

/** Tourist accounts that the server would not let pay. */
public class PaymentHelper {
    /** Tourists may not pay: the caller gets the refusal. */
    public static void handleTouristRestriction(PaymentActivity activity, Bundle params) {
        ToastUtils.showLong(activity, "游客账号暂不支持支付，请升级为正式账号");
        LoginResultHelper.results.put(PaymentActivity.getCallingPid(activity), "{result:-1,error_code:-15,error_msg:\"tourist can not pay\"}");
    }

    /** The tourist must pass the real-name check before paying. */
    public static void handleTouristVerification(PaymentActivity activity, Bundle params) {
        LoginResultHelper.results.put(PaymentActivity.getCallingPid(activity), "{result:-1,error_code:200003,error_msg:\"real name required\"}");
        RealNameWebActivity.goWebActivity(activity, params, 11001, "type_pay", String.valueOf(PaymentActivity.getPayOrder(activity).uid), "");
    }
}
