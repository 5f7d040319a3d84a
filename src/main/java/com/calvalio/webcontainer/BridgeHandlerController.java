/*
 * Registers and removes named handlers on the shared JSBridge.INSTANCE, grouped by purpose:
 * general page utilities, the device, game and user info handlers, a native scheme handler bound
 * to a module name, and a confirm/cancel pair that both report to one BridgeResultCallback. All
 * handler state lives in JSBridge, and this class only holds the name strings and forwards calls
 * to registerHandler and unregisterHandler. Every method first calls PatchProxy.proxy and returns
 * without touching JSBridge when the result reports isSupported. The confirm/cancel pair is
 * removed by unregisterContainerCallback using the same two name constants, and
 * unregisterHandlerAll hands the whole clear-out to JSBridge.
 */
package com.calvalio.webcontainer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.webcontainer.bridgehandler.BridgeResultCallback;
import com.calvalio.webcontainer.bridgehandler.CancelBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.CommonRedirectHandler;
import com.calvalio.webcontainer.bridgehandler.ConfirmBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.DeviceInfoHandler;
import com.calvalio.webcontainer.bridgehandler.GameInfoHandler;
import com.calvalio.webcontainer.bridgehandler.NativeSchemeBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ReportEventBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.ToastBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.TrackProductEventBridgeHandler;
import com.calvalio.webcontainer.bridgehandler.UserInfoHandler;
import com.calvalio.webcontainer.jsbridge.JSBridge;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

public class BridgeHandlerController {
    public static final String FUNCTION_IN_JS = "functionInJs";
    public static final String FormerJavascriptInterfaceName = "BiliJsObject";

    /**
     * Both registerContainerCallback and unregisterContainerCallback refer to these two constants.
     * Their values are the only link that lets the removal find what the registration added, so
     * they must stay shared.
     */
    public static final String CONTAINER_CANCEL_HANDLER = "cancel";
    public static final String CONTAINER_CONFIRM_HANDLER = "confirm";
    // 公共的
    public static final String TOAST_HANDLER = "toast";
    public static final String REPORT_EVENT_HANDLER = "report_event";
    public static final String TRACK_PRODUCT_EVENT_HANDLER = "track_product_event";
    public static final String COMMON_REDIRECT_HANDLER = "common_redirect";
    // 游戏配置信息
    public static final String DEVICE_INFO_HANDLER = "getDeviceInfo";
    public static final String GAME_INFO_HANDLER = "getGameInfo";
    public static final String USER_INFO_HANDLER = "getUserInfo";
    public static final String NATIVE_SCHEME_HANDLER = "native_scheme";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Generic entry for any name and handler pair. The objectName given here is the key that
     * unregisterHandler needs later to remove the handler.
     */
    public static void registerBridgeHandler(String objectName, JSBridgeHandler handler) {
        if (PatchProxy.proxy(new Object[]{objectName, handler}, null, changeQuickRedirect, true, 17127, new Class[]{String.class, JSBridgeHandler.class}, void.class).isSupported) return;
        JSBridge.INSTANCE.registerHandler(objectName, handler);
    }



    /**
     * 注册游戏相关的信息
     */

    public static void registerBusinessHandler() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17126, new Class[0], void.class).isSupported) return;
        // Each handler is built with its no-argument constructor, unlike the overload below, which
        // passes a string into every handler.
        JSBridge.INSTANCE.registerHandler(DEVICE_INFO_HANDLER, new DeviceInfoHandler());
        JSBridge.INSTANCE.registerHandler(GAME_INFO_HANDLER, new GameInfoHandler());
        JSBridge.INSTANCE.registerHandler(USER_INFO_HANDLER, new UserInfoHandler());
    }

    /**
     * 注册游戏相关的信息
     */
    public static void registerBusinessHandler(String deviceInfo, String gameInfo, String userInfo) {
        if (PatchProxy.proxy(new Object[]{deviceInfo, gameInfo, userInfo}, null, changeQuickRedirect, true, 17125, new Class[]{String.class, String.class, String.class}, void.class).isSupported) return;
        // Each given string goes into the constructor of the matching handler, in order: device,
        // game, user. The names are the same three that the no-argument overload uses.
        JSBridge.INSTANCE.registerHandler(DEVICE_INFO_HANDLER, new DeviceInfoHandler(deviceInfo));
        JSBridge.INSTANCE.registerHandler(GAME_INFO_HANDLER, new GameInfoHandler(gameInfo));
        JSBridge.INSTANCE.registerHandler(USER_INFO_HANDLER, new UserInfoHandler(userInfo));
    }

    /**
     * 注册NA跳转scheme
     */
    public static void registerNativeSchemeBridgeHandler(String moduleName) {
        if (PatchProxy.proxy(new Object[]{moduleName}, null, changeQuickRedirect, true, 17124, new Class[]{String.class}, void.class).isSupported) return;
        // The module name is fixed into the handler when it is built. To switch modules, register
        // again under the same native_scheme name with a new handler.
        JSBridge.INSTANCE.registerHandler(NATIVE_SCHEME_HANDLER, new NativeSchemeBridgeHandler(moduleName));
    }

    /**
     * 注册 confirm 与 cancel
     */

    public static void registerContainerCallback(BridgeResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 17122, new Class[]{BridgeResultCallback.class}, void.class).isSupported) return;
        // One callback instance backs both handlers, so the caller receives both confirm and
        // cancel results through the same object.
        JSBridge.INSTANCE.registerHandler(CONTAINER_CONFIRM_HANDLER, new ConfirmBridgeHandler(callback));
        JSBridge.INSTANCE.registerHandler(CONTAINER_CANCEL_HANDLER, new CancelBridgeHandler(callback));

    }


    /**
     * 公共的
     */
    public static void registerGeneralHandler() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17121, new Class[0], void.class).isSupported) return;
        // None of the four general handlers takes an argument, so this registration needs no game
        // or user data from the caller.
        JSBridge.INSTANCE.registerHandler(TOAST_HANDLER, new ToastBridgeHandler());
        JSBridge.INSTANCE.registerHandler(REPORT_EVENT_HANDLER, new ReportEventBridgeHandler());
        JSBridge.INSTANCE.registerHandler(TRACK_PRODUCT_EVENT_HANDLER, new TrackProductEventBridgeHandler());
        JSBridge.INSTANCE.registerHandler(COMMON_REDIRECT_HANDLER, new CommonRedirectHandler());
    }

    public static void unregisterContainerCallback() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17123, new Class[0], void.class).isSupported) return;
        // Removes exactly the two names that registerContainerCallback added and leaves every
        // other handler in place.
        JSBridge.INSTANCE.unregisterHandler(CONTAINER_CONFIRM_HANDLER);
        JSBridge.INSTANCE.unregisterHandler(CONTAINER_CANCEL_HANDLER);
    }

    public static void unregisterHandler(String objectName) {
        if (PatchProxy.proxy(new Object[]{objectName}, null, changeQuickRedirect, true, 17128, new Class[]{String.class}, void.class).isSupported) return;
        JSBridge.INSTANCE.unregisterHandler(objectName);
    }

    public static void unregisterHandlerAll() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17129, new Class[0], void.class).isSupported) return;
        // Hands removal entirely to JSBridge.unregisterHandlerAll, unlike unregisterHandler, which
        // removes a single name.
        JSBridge.INSTANCE.unregisterHandlerAll();
    }
}
