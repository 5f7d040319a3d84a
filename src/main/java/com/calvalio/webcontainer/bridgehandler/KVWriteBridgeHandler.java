package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

/**
 * Stores {"key","value"} for the page; KVReadBridgeHandler reads it back.
 */
public class KVWriteBridgeHandler extends JSBridgeHandler {
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gsc_web_kv", Context.MODE_PRIVATE);
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        JSONObject o = Args.parse(data);
        String key = o.optString("key");
        if (key.isEmpty()) {
            function.onCallBack(Args.fail("key is empty"));
            return;
        }
        prefs(context).edit().putString(key, o.optString("value")).apply();
        function.onCallBack(Args.ok(null));
    }
}
