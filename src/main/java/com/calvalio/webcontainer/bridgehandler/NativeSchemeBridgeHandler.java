package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.base.router.facade.Postcard;
import com.base.router.launcher.Router;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Opens a native page: {"scheme"} is a route (path or any-scheme URI whose path is the route),
 * else the route of the page that registered this handler; {"params"} go along as extras.
 */
public class NativeSchemeBridgeHandler extends JSBridgeHandler {
    public final String moduleName;

    public NativeSchemeBridgeHandler() {
        this(null);
    }

    public NativeSchemeBridgeHandler(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        JSONObject o = Args.parse(data);
        String scheme = o.optString("scheme", moduleName);
        if (TextUtils.isEmpty(scheme)) {
            function.onCallBack(Args.fail("scheme is empty"));
            return;
        }
        try {
            Postcard postcard = Router.getInstance().build(Uri.parse(scheme));
            JSONObject params = o.optJSONObject("params");
            for (Iterator<String> it = params == null ? null : params.keys(); it != null && it.hasNext(); ) {
                String k = it.next();
                postcard.withString(k, params.optString(k));
            }
            postcard.navigation(context);
            function.onCallBack(Args.ok(null));
        } catch (Throwable e) {
            function.onCallBack(Args.fail(String.valueOf(e.getMessage())));
        }
    }
}
