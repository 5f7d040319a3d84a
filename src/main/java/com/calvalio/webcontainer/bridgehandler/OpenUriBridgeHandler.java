package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.calvalio.progurad.RedirectManager;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

/**
 * Opens {"uri"} (or the plain text sent) with the app that handles it.
 */
public class OpenUriBridgeHandler extends JSBridgeHandler {
    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        String uri = Args.parse(data).optString("uri", data);
        RedirectManager.getInstance().build(1, uri, null, null).navigation(context, new CommonRedirectHandler.Callback(function));
    }
}
