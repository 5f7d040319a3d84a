package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.base.redirect.RedirectModel;
import com.calvalio.progurad.RedirectCallback;
import com.calvalio.progurad.RedirectManager;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

/**
 * Opens {"type","url"} through RedirectManager (1 app, 2 browser, 3 web page), else
 * {"fallback_type","fallback_url"}; answers which one opened.
 */
public class CommonRedirectHandler extends JSBridgeHandler {
    @Override
    public void handler(Context context, String data, final JSCallBackFunction function) {
        JSONObject o = Args.parse(data);
        RedirectManager.Request request = RedirectManager.getInstance().build(o.optInt("type", 3), o.optString("url"), null, o.optString("package", null));
        if (o.has("fallback_url")) request.fallback(o.optInt("fallback_type", 2), o.optString("fallback_url"), null, null);
        request.navigation(context, new Callback(function));
    }

    static class Callback implements RedirectCallback {
        final JSCallBackFunction function;

        Callback(JSCallBackFunction function) {
            this.function = function;
        }

        @Override
        public void onSuccess(boolean isSuccessFallback, RedirectModel result) {
            function.onCallBack(Args.ok(result.url));
        }

        @Override
        public void redirectFailure(String errCode, String errMsg) {
            function.onCallBack(Args.fail(errMsg));
        }
    }
}
