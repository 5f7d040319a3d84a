/*
 * A bridge module that lets callers ask whether a given module and method exist on the native
 * bridge.
 */
package com.calvalio.pub.modules;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.BaseBridgeHandler;
import com.base.bridge.NativeBridgeManager;
import com.base.bridge.annotations.GscModule;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

@GscModule(name = CommonModule.NAME)
public class CommonModule extends BaseBridgeHandler {
    public static final String NAME = "GscCommonModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * An argument naming the module to look up in NativeBridgeManager and the method to check on
     * that module.
     */
    public static class BridgeMethodRef {
        public String moduleName;
        public String methodName;

        public BridgeMethodRef() {
        }
    }

    public boolean checkBridge(BridgeMethodRef ref) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ref}, this, changeQuickRedirect, false, 15947, new Class[]{BridgeMethodRef.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        JSBridgeHandler nativeModule;
        // A null ref, an empty module name or an unregistered module all answer false before any
        // method lookup; handlers that are not a BaseBridgeHandler also give false, because
        // hasMethod is called only on that type.
        if (ref == null || TextUtils.isEmpty(ref.moduleName) || (nativeModule = NativeBridgeManager.getNativeModule(ref.moduleName)) == null) {
            return false;
        }
        if (nativeModule instanceof BaseBridgeHandler) {
            return ((BaseBridgeHandler) nativeModule).hasMethod(ref.methodName);
        }
        return false;
    }
}
