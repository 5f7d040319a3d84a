package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.calvalio.base.track.TrackLogger;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

/**
 * Reports {"event_id","params"} through TrackLogger.
 */
public class ReportEventBridgeHandler extends JSBridgeHandler {
    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        JSONObject o = Args.parse(data);
        String eventId = o.optString("event_id");
        if (eventId.isEmpty()) {
            function.onCallBack(Args.fail("event_id is empty"));
            return;
        }
        TrackLogger.trackEvent(eventId, Args.map(o.optJSONObject("params")));
        function.onCallBack(Args.ok(null));
    }
}
