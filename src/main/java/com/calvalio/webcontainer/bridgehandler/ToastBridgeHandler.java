package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

/**
 * Shows {"message"} (or the plain text sent) as a toast.
 */
public class ToastBridgeHandler extends JSBridgeHandler {
    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        String message = Args.parse(data).optString("message", data);
        ToastUtils.showToast(context, message);
        function.onCallBack(Args.ok(null));
    }
}
