package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;
import android.webkit.WebView;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;
import com.calvalio.webcontainer.jsbridge.JSCallBackFunction;
import com.calvalio.webcontainer.jsbridge.OnBridgeCallback;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The page leaves data to be reported when its web view closes; the callback stores it in
 * closeParameters under the view.
 */
public class EventWhenCloseJSBridge extends JSBridgeHandler {
    public static final Map<WebView, String> closeParameters = new WeakHashMap<>();
    public final OnBridgeCallback callback;

    public EventWhenCloseJSBridge(OnBridgeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handler(Context context, String data, JSCallBackFunction function) {
        if (callback != null) callback.onCallBack(data);
        function.onCallBack(Args.ok(null));
    }
}
