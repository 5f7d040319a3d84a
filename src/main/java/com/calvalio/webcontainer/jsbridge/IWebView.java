package com.calvalio.webcontainer.jsbridge;

import java.util.Map;

public interface IWebView {
    void addHandlerLocal(String methodName, JSBridgeHandler handler);

    void callHandler(String functionName, Object data, OnBridgeCallback callBack);

    Map<String, JSBridgeHandler> getLocalMessageHandlers();

    void evaluateJavascript(String script, Object callback);
}
