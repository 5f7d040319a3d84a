package com.calvalio.webcontainer.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.base.bridge.IBridgeHandler;
import com.base.bridge.InvocationResultBean;
import com.base.bridge.NativeBridgeManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The page side is window.GscJsBridge (callHandler, registerHandler), installed by injectJs; it calls
 * the native object GscNative. A call names a handler (local, JSBridge, or a native module) or
 * "module.method" of a native module; the answer goes back to the page's callback.
 */
public class BridgeTiny {
    public static final String NATIVE_NAME = "GscNative";
    public static final String BRIDGE_LOADED = "https://__bridge_loaded__";
    public static final String JS = "(function(){if(window.GscJsBridge)return;var h={},c={},n=0;"
            + "function s(d){return typeof d=='string'?d:JSON.stringify(d==null?'':d)}"
            + "window.GscJsBridge={registerHandler:function(k,f){h[k]=f},"
            + "callHandler:function(k,d,f){var id='';if(f){id='cb_'+(++n);c[id]=f}" + NATIVE_NAME + ".send(k,s(d),id)},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var f=c[m.responseId];delete c[m.responseId];if(f)f(m.responseData);return}"
            + "var r=function(d){if(m.callbackId)" + NATIVE_NAME + ".response(m.callbackId,s(d))};var g=h[m.handlerName];if(g)g(m.data,r);else r('')}};"
            + "document.dispatchEvent(new Event('GscJsBridgeReady'))})();";

    public final BridgeWebView webView;
    public final Map<String, OnBridgeCallback> callbacks = new HashMap<>();
    public final Handler main = new Handler(Looper.getMainLooper());
    public int nextId;

    public BridgeTiny(BridgeWebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(this, NATIVE_NAME);
    }

    public void injectJs() {
        webView.evaluateJavascript(JS, null);
    }

    /** The page calls handlerName with data; callbackId (may be empty) names the page's callback. */
    @JavascriptInterface
    public void send(final String handlerName, final String data, final String callbackId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                dispatch(handlerName, data, callbackId);
            }
        });
    }

    /** The page answers a call that native made through callHandler. */
    @JavascriptInterface
    public void response(final String callbackId, final String data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                OnBridgeCallback callback = callbacks.remove(callbackId);
                if (callback != null) callback.onCallBack(data);
            }
        });
    }

    public void dispatch(String name, String data, final String callbackId) {
        JSBridgeLog.d("BridgeTiny", "call " + name + " " + data);
        final JSCallBackFunction function = new JSCallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                if (!TextUtils.isEmpty(callbackId)) toPage("responseId", callbackId, "responseData", answer, null);
            }
        };
        Context context = webView.getContext();
        JSBridgeHandler handler = webView.getLocalMessageHandlers().get(name);
        if (handler == null) handler = JSBridge.INSTANCE.getMessageHandlers().get(name);
        if (handler == null) handler = NativeBridgeManager.getNativeModule(name);
        if (handler != null) {
            handler.handler(context, data, function);
            return;
        }
        int dot = name == null ? -1 : name.lastIndexOf('.');
        JSBridgeHandler module = dot > 0 ? NativeBridgeManager.getNativeModule(name.substring(0, dot)) : null;
        if (module instanceof IBridgeHandler) {
            ((IBridgeHandler) module).invokeMethod(context, name.substring(dot + 1), data, new IBridgeHandler.BridgeCallback() {
                @Override
                public void onResult(String result) {
                    function.onCallBack(result);
                }
            });
            return;
        }
        for (JSBridgeReflectMethodHandler reflect : JSBridge.INSTANCE.getReflectMethodHandlers()) {
            if (reflect.handle(context, name, data, function)) return;
        }
        function.onCallBack(new InvocationResultBean(1, "not found handler: " + name).toString());
    }

    /** Calls the page's handler registered under functionName; its answer goes to callBack. */
    public void callHandler(String functionName, Object data, OnBridgeCallback callBack) {
        String id = null;
        if (callBack != null) {
            id = "native_" + (++nextId);
            callbacks.put(id, callBack);
        }
        toPage("handlerName", functionName, "data", data == null ? null : String.valueOf(data), id);
    }

    private void toPage(String k1, String v1, String k2, String v2, String callbackId) {
        try {
            JSONObject message = new JSONObject().put(k1, v1).put(k2, v2 == null ? "" : v2);
            if (callbackId != null) message.put("callbackId", callbackId);
            webView.evaluateJavascript("window.GscJsBridge&&GscJsBridge._handleMessageFromNative(" + message + ")", null);
        } catch (Exception e) {
            JSBridgeLog.e("BridgeTiny", String.valueOf(e));
        }
    }

    public void freeMemory() {
        callbacks.clear();
    }
}
