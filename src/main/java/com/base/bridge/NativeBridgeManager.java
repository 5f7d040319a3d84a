/*
 * Holds one process-wide registry from module names to bridge handlers, plus a lazily created Gson
 * that BaseBridgeHandler uses to convert arguments. Plain JSBridgeHandlers register under a name
 * the caller supplies. BaseBridgeHandler subclasses must use the overload that reads the name from
 * their GscModule annotation, because the plain overload throws for any IBridgeHandler.
 * getNativeModule returns the handler for a name, or null if none is registered. The map is a
 * plain static HashMap with no synchronization.
 */
package com.base.bridge;

import android.text.TextUtils;
import android.util.Log;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bridge.annotations.GscModule;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 原生module管理器
 */
public class NativeBridgeManager {

    public static final String TAG = "NativeBridgeManager";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set directly by setJson or on first use by getJson.
     */
    public static Gson mJson;

    public static Map<String, JSBridgeHandler> nativeModuleMap = new HashMap<>();

    public static Gson getJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1005, new Class[0],
                Gson.class);
        if (result.isSupported) {
            return (Gson) result.result;
        }
        // A default Gson is created only when none was set, and after setJson(null) another
        // default is created on the next call.
        if (mJson == null) {
            mJson = new Gson();
        }
        return mJson;
    }

    public static JSBridgeHandler getNativeModule(String moduleName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleName}, null, changeQuickRedirect, true, 1009,
                new Class[]{String.class}, JSBridgeHandler.class);
        if (result.isSupported) {
            return (JSBridgeHandler) result.result;
        }
        return nativeModuleMap.get(moduleName);
    }

    /**
     * 注册所有的module
     */
    public static void registerAllNativeModule(Map<String, JSBridgeHandler> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 1007, new Class[]{Map.class},
                void.class).isSupported) {
            return;
        }
        if (map != null) {
            // putAll overwrites entries with the same name, unlike the annotated overload, which
            // keeps the first.
            nativeModuleMap.putAll(map);
        }
    }

    public static void registerNativeModule(String moduleName, JSBridgeHandler moduleClass) {
        if (PatchProxy.proxy(new Object[]{moduleName, moduleClass}, null, changeQuickRedirect, true, 1006,
                new Class[]{String.class, JSBridgeHandler.class}, void.class).isSupported) {
            return;
        }
        // The check uses the runtime type, so a BaseBridgeHandler passed through a JSBridgeHandler
        // reference is still rejected.
        if (moduleClass instanceof IBridgeHandler) {
            throw new IllegalArgumentException("please use function registerNativeModule(BaseBridgeHandler) to register");
        }
        // An existing entry with the same name is replaced.
        nativeModuleMap.put(moduleName, moduleClass);
    }

    public static void setJson(Gson json) {
        mJson = json;
    }

    public static void registerNativeModule(BaseBridgeHandler moduleClass) {
        if (PatchProxy.proxy(new Object[]{moduleClass}, null, changeQuickRedirect, true, 1008,
                new Class[]{BaseBridgeHandler.class}, void.class).isSupported) {
            return;
        }
        Class<?> clazz = moduleClass.getClass();
        GscModule module = clazz.getAnnotation(GscModule.class);
        // Registration requires the annotation on the concrete class and a non-empty name, and
        // throws otherwise.
        if (module == null) {
            throw new IllegalArgumentException("not find annotation GscModule");
        }
        String moduleName = module.name();
        if (TextUtils.isEmpty(moduleName)) {
            throw new IllegalArgumentException("Annotation GscModule not name");
        }
        // A duplicate name is logged and ignored, so the first handler registered under it stays.
        if (nativeModuleMap.containsKey(moduleName)) {
            Log.e(TAG, String.format("module %s has  been registered", moduleName));
            return;
        }
        nativeModuleMap.put(moduleName, moduleClass);
    }
}
