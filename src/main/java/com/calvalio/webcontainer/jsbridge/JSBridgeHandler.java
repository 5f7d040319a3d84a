package com.calvalio.webcontainer.jsbridge;

import android.content.Context;

/**
 * A native handler the page reaches by name; it answers through function.
 */
public abstract class JSBridgeHandler {
    public abstract void handler(Context context, String data, JSCallBackFunction function);
}
