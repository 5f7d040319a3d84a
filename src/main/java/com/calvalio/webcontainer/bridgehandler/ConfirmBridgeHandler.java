package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

public class ConfirmBridgeHandler extends JSBridgeHandler {
    public final BridgeResultCallback callback;

    public ConfirmBridgeHandler(BridgeResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        function.onCallBack(Args.ok(null));
        if (callback != null) callback.onConfirm();
    }
}
