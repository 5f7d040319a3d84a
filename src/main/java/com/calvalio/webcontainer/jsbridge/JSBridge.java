/*
 * Holds one shared registry of bridge handlers: named JSBridgeHandlers in a key-to-handler map,
 * plus a list of reflect-method handlers, and a debug flag that openLog turns on. All callers
 * reach the same public fields through INSTANCE, so a change made anywhere is seen everywhere.
 */
package com.calvalio.webcontainer.jsbridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册Handler
 */
public enum JSBridge {

    /**
     * The only enum constant, which makes this registry a process-wide singleton.
     */
    INSTANCE;

    public String TAG = "Bridge";

    public Boolean DEBUG = false;

    public Map<String, JSBridgeHandler> mMessageHandlers = new HashMap<>();

    public List<JSBridgeReflectMethodHandler> reflectMethodHandlers = new ArrayList<>();

    public Boolean getDEBUG() {
        return DEBUG;
    }

    public Map<String, JSBridgeHandler> getMessageHandlers() {
        return mMessageHandlers;
    }

    public List<JSBridgeReflectMethodHandler> getReflectMethodHandlers() {
        return reflectMethodHandlers;
    }


    /**
     * 打开log打印
     */
    public void openLog() {
        DEBUG = true;
    }

    /**
     * 向JSBridge中添加messageHandler
     */
    public void registerHandler(String key, JSBridgeHandler messageHandler) {
        if (messageHandler != null) {
            // A null handler is ignored, and an existing key is overwritten.
            mMessageHandlers.put(key, messageHandler);
        }
    }

    /**
     * 移除指定handler
     */
    public void unregisterHandler(String key) {
        if (key != null) {
            mMessageHandlers.remove(key);
        }
    }

    /**
     * 移除所有handler
     */
    public void unregisterHandlerAll() {
        if (mMessageHandlers != null && !mMessageHandlers.isEmpty()) {
            mMessageHandlers.clear();
        }
    }

    /**
     * 向JSBridge中添加messageHandler
     */
    public void registerHandler(Map<String, JSBridgeHandler> messageHandlerMap) {
        if (messageHandlerMap != null) {
            // Unlike the single-key overload, null values in the map are copied in too, and
            // matching keys replace older handlers.
            mMessageHandlers.putAll(messageHandlerMap);
        }
    }

    /**
     * 添加反射方法调用的handler
     */
    public void registerRefMethodHandler(JSBridgeReflectMethodHandler jsBridgeReflectMethodHandler) {
        // Duplicates are found with equals, so a handler is added once and the list keeps
        // registration order.
        if (!reflectMethodHandlers.contains(jsBridgeReflectMethodHandler)) {
            reflectMethodHandlers.add(jsBridgeReflectMethodHandler);
        }
    }

}
