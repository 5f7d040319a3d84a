package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.calvalio.base.track.TrackLogger;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

/**
 * Tracks {"product","event","params"} through TrackLogger.
 */
public class TrackProductEventBridgeHandler extends JSBridgeHandler {
    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        JSONObject o = Args.parse(data);
        if (o.optString("product").isEmpty() || o.optString("event").isEmpty()) {
            function.onCallBack(Args.fail("product or event is empty"));
            return;
        }
        TrackLogger.trackProduct(o.optString("product"), o.optString("event"), Args.map(o.optJSONObject("params")));
        function.onCallBack(Args.ok(null));
    }
}
