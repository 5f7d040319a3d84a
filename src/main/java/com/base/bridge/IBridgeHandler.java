package com.base.bridge;

import android.content.Context;

/**
 * A native module the JS side reaches by module name: invokeMethod runs the named method with the
 * call's data and answers through the callback.
 */
public interface IBridgeHandler {
    interface BridgeCallback {
        void onResult(String result);
    }

    void invokeMethod(Context context, String methodName, String data, BridgeCallback callback);
}
