package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

/**
 * Answers the value stored under {"key"}, or an empty string.
 */
public class KVReadBridgeHandler extends JSBridgeHandler {
    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        String key = Args.parse(data).optString("key");
        function.onCallBack(Args.ok(KVWriteBridgeHandler.prefs(context).getString(key, "")));
    }
}
