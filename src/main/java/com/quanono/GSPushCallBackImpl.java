/*
 * Receives callbacks from the push library and records tracking events through a log service
 * looked up by router path. It passes notification clicks on to the app's PushCallBack. A click
 * that arrives before any listener is set is held in cacheBundle and delivered when
 * setCpPushListener is called. Logging errors are caught, so click delivery continues after a
 * failed log.
 */
package com.quanono;

import android.os.Bundle;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.collection.CollectionUtil;
import com.base.router.launcher.Router;
import com.gs.push.core.GSPushCallBack;
import com.calvalio.base.service.ILogService;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class GSPushCallBackImpl implements GSPushCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    public PushCallBack cpPushListener;
    /**
     * Holds at most one pending click; a second click before a listener exists replaces the first.
     */
    public Bundle cacheBundle;

    /**
     * 埋点
     */
    public void trackData(boolean isSuccess, String event, final Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), event, params}, this, changeQuickRedirect, false, 17575, new Class[]{boolean.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The log service is looked up on every call; a null result throws inside the try and
            // the event is dropped.
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            // When params is empty the force key is not added; otherwise the caller's map is
            // changed in place.
            if (CollectionUtil.isNotEmpty(params)) {
                params.put("force", String.valueOf(isSuccess));
            }
            logService.trackDataPageView(event, Constants.PAGE_NAME, Constants.MODULE_NAME, "2", params);
        } catch (Throwable e) {

        }
    }

    @Override
    public void logData(boolean isSuccess, int category, String event, final Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), new Integer(category), event, params}, this, changeQuickRedirect, false, 17576, new Class[]{boolean.class, int.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (CollectionUtil.isNotEmpty(params)) {
                // For a click, the map ends up with task_id, scheme, foreground, force "false" and
                // eventCategory "9".
                params.put("force", String.valueOf(isSuccess));
                params.put("eventCategory", String.valueOf(category));
            }
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            logService.logData(event, Constants.PAGE_NAME, "2", params);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNotificationMessageClicked(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17574, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bundle == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Missing extras default to empty strings, and foreground to "0", so each click log
        // carries all three keys.
        params.put(Constants.TASK_ID, bundle.getString(Constants.TASK_ID, ""));
        params.put(Constants.SCHEME, bundle.getString(Constants.SCHEME, ""));
        params.put(Constants.FOREGROUND, bundle.getString(Constants.FOREGROUND, "0"));
        // The click is logged before it is forwarded or cached, so it is counted even if no
        // listener is ever set.
        logData(false, Constants.DEFAULT_CATEGORY, Constants.EVENT_CLICK, params);
        if (cpPushListener != null) {
            cpPushListener.onNotificationMessageClicked(bundle);
        } else {
            //暂存，设置监听后再回调
            cacheBundle = bundle;
        }
    }

    public void setCpPushListener(final PushCallBack cpPushListener) {
        if (PatchProxy.proxy(new Object[]{cpPushListener}, this, changeQuickRedirect, false, 17573, new Class[]{PushCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        this.cpPushListener = cpPushListener;
        // Passing null clears the listener but keeps any cached click for a later non-null
        // listener; a delivered click is cleared so it is not replayed.
        if (cacheBundle != null && this.cpPushListener != null) {
            cpPushListener.onNotificationMessageClicked(cacheBundle);
            cacheBundle = null;
        }
    }
}
