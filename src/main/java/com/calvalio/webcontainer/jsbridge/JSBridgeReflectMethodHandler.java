package com.calvalio.webcontainer.jsbridge;

import android.content.Context;

/**
 * Asked, in order of registration, for a call no named handler takes; returns true when it took it.
 */
public interface JSBridgeReflectMethodHandler {
    boolean handle(Context context, String name, String data, JSCallBackFunction function);
}
