package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.calvalio.webcontainer.BusinessInfo;
import com.calvalio.webcontainer.BusinessInfoImpl;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

/** Answers one business JSON: the preset one, or else the current one from BusinessInfoImpl. */
abstract class InfoHandler extends JSBridgeHandler {
    final String preset;

    InfoHandler(String preset) {
        this.preset = preset;
    }

    abstract String info(BusinessInfo businessInfo);

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        try {
            function.onCallBack(Args.ok(new JSONObject(preset != null ? preset : info(new BusinessInfoImpl()))));
        } catch (Throwable e) {
            function.onCallBack(Args.fail(String.valueOf(e.getMessage())));
        }
    }
}
