package com.calvalio.pub.modules;

import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.annotations.GscModule;
import com.calvalio.rn.RnLibLoader;

/**
 * Lets pages ask whether the React plugin is switched on and load its native library.
 */
@GscModule(name = PluginLoader.NAME)
public class PluginLoader extends BaseBridgeHandler {
    public static final String NAME = "GscPluginLoader";

    public boolean isReactEnabled() {
        return RnLibLoader.getInstance().isReactEnabled();
    }

    public boolean loadNativeLib() {
        return RnLibLoader.getInstance().loadNativeLib();
    }
}
