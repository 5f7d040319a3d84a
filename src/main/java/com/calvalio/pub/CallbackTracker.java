/*
 * Wraps a caller's login-style or order callback, forwards each result to it, and reports the call
 * and its outcome to a log service fetched through the Router. Each constructor stamps startTime
 * and at once logs a "called" entry. Later, whichever callback fires forwards to the matching
 * listener, if one was given, and then calls logResult with status "0", "-1" or "-2", which adds
 * the elapsed time. Failures and errors of the "login" and "loginByQRCode" methods also send a
 * separate login "finish" event through TrackLogger.
 */
package com.calvalio.pub;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.device.DeviceUtil;
import com.base.router.launcher.Router;
import com.obratix.android.callbacklistener.ObraTixError;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.OrderCallbackListener;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;

/**
 * 方法回调跟踪工具
 * 包装业务方回调，并记录方法的回调结果与耗时
 */
public class CallbackTracker implements CallbackListener, OrderCallbackListener {
    /**
     * Passed to PatchProxy.proxy at the top of each guarded method; when the proxy reports
     * isSupported, the method returns at once and none of its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wall-clock time at construction; logResult subtracts it to get the duration of every entry
     * whose status is not "called".
     */
    public final long startTime;
    public final String methodName;
    /**
     * The constructor used sets at most one of the two listeners; the single-argument one sets
     * neither, so results are only logged. Each callback checks its listener for null before
     * forwarding.
     */
    public CallbackListener callbackListener;
    public OrderCallbackListener orderCallbackListener;

    public CallbackTracker(String methodName) {
        this.methodName = methodName;
        startTime = System.currentTimeMillis();
        // With status "called", logResult leaves out both duration and the "called" flag.
        logResult("called", "", null);
    }

    public CallbackTracker(String methodName, CallbackListener callbackListener) {
        this.methodName = methodName;
        this.callbackListener = callbackListener;
        startTime = System.currentTimeMillis();
        logResult("called", "", null);
    }

    public CallbackTracker(String methodName, OrderCallbackListener orderCallbackListener) {
        this.methodName = methodName;
        this.orderCallbackListener = orderCallbackListener;
        startTime = System.currentTimeMillis();
        logResult("called", "", null);
    }

    /**
     * Builds one flat string map per event and sends it under the name "callback_event". For any
     * status but "called", duration is now minus startTime: a tracker made at 1000 ms whose
     * onSuccess runs at 1350 ms logs duration "350" and result "0". Empty or null code and message
     * are left out. Any Throwable, including a failed lookup or a null service, is swallowed, so
     * logging never reaches the caller.
     */
    public final void logResult(String resultStatus, String errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{resultStatus, errorCode, errorMsg}, this, changeQuickRedirect, false, 15856,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            ILogService routerLog = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface")
                    .navigation();
            HashMap<String, String> extraInfoMap = new HashMap<>();
            if (!TextUtils.equals("called", resultStatus)) {
                extraInfoMap.put("duration", String.valueOf(System.currentTimeMillis() - startTime));
                extraInfoMap.put("called", "true");
            }
            // Only "login" carries device flags: "p" is "1" when DeviceUtil reports the package
            // named by the constant string as installed, "h" is "1" on HarmonyOS, and "hv" is
            // added only then.
            if ("login".equals(methodName)) {
                boolean isPatch = DeviceUtil.getInstance().isPackageInstalled("dHYuZGFubWFrdS5iaWxp");
                extraInfoMap.put("p", isPatch ? "1" : "0");
                boolean isHarmony = DeviceUtil.getInstance().isHarmonyOs();
                extraInfoMap.put("h", isHarmony ? "1" : "0");
                if (isHarmony) {
                    extraInfoMap.put("hv", DeviceUtil.getInstance().getHarmonyVersion());
                }
            }
            extraInfoMap.put("methodName", methodName);
            extraInfoMap.put("result", resultStatus);
            if (!TextUtils.isEmpty(errorCode))
                extraInfoMap.put("code", errorCode);
            if (!TextUtils.isEmpty(errorMsg))
                extraInfoMap.put("message", errorMsg);
            routerLog.logData("callback_event", "", "2", extraInfoMap);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // When the proxy does not take the call, the listener is invoked before the log entry is
        // written.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 15853, new Class[]{Bundle.class},
                void.class).isSupported) {
            return;
        }
        if (callbackListener != null) {
            // 扫码登录时附带登录平台信息
            if (methodName.equals("loginByQRCode")) {
                // The platform is read from the private "loginByQRCode" preferences, defaulting to
                // "0", and put into the caller's own bundle before forwarding, so the listener
                // sees it as one more key.
                bundle.putString("login_qrcode_platform", CommonUtils.getApplication()
                        .getSharedPreferences("loginByQRCode", Context.MODE_PRIVATE)
                        .getString("login_qrcode_platform", "0"));
            }
            callbackListener.onSuccess(bundle);
        }
        logResult("0", "", null);
    }

    @Override
    public void onFailed(ObraTixError obraTixError) {
        if (PatchProxy.proxy(new Object[]{obraTixError}, this, changeQuickRedirect, false, 15854,
                new Class[]{ObraTixError.class}, void.class).isSupported) {
            return;
        }
        if (callbackListener != null) {
            callbackListener.onFailed(obraTixError);
        }
        // A null error yields null code and message, which logResult then drops from the map.
        logResult("-1",
                obraTixError != null ? String.valueOf(obraTixError.getErrorCode()) : null,
                obraTixError != null ? obraTixError.getErrorMessage() : null);

        // 如果是登录相关的接口，需要做单独的登录数据埋点
        if ("login".equals(methodName) || "loginByQRCode".equals(methodName)) {
            // Login failures also go out as a login "finish" API event: the GSCPub flags plus the
            // quick-login switch, result "0", and the error message, or "unknown error" when the
            // error is null.
            HashMap<String, String> reactFlags = GSCPub.buildReactFlags();
            reactFlags.put("quick_login_switch", GSCPub.getQuickLoginSwitch());
            reactFlags.put("result", "0");
            reactFlags.put("message", obraTixError != null ? obraTixError.getErrorMessage() : "unknown error");
            TrackLogger.trackProductWithType("login", "finish", EventType.API, reactFlags);
        }
    }

    @Override
    public void onError(ObraTixError obraTixError) {
        if (PatchProxy.proxy(new Object[]{obraTixError}, this, changeQuickRedirect, false, 15855,
                new Class[]{ObraTixError.class}, void.class).isSupported) {
            return;
        }
        if (callbackListener != null) {
            callbackListener.onError(obraTixError);
        }

        // Same as onFailed except for status "-2", which keeps errors apart from failures in the
        // callback_event log.
        logResult("-2",
                obraTixError != null ? String.valueOf(obraTixError.getErrorCode()) : null,
                obraTixError != null ? obraTixError.getErrorMessage() : null);

        // 如果是登录相关的接口，需要做单独的登录数据埋点
        if ("login".equals(methodName) || "loginByQRCode".equals(methodName)) {
            HashMap<String, String> reactFlags = GSCPub.buildReactFlags();
            reactFlags.put("quick_login_switch", GSCPub.getQuickLoginSwitch());
            reactFlags.put("result", "0");
            reactFlags.put("message", obraTixError != null ? obraTixError.getErrorMessage() : "unknown error");
            TrackLogger.trackProductWithType("login", "finish", EventType.API, reactFlags);
        }
    }

    @Override
    public void onSuccess(String orderID, String str) {
        if (PatchProxy.proxy(new Object[]{orderID, str}, this, changeQuickRedirect, false, 15857,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The order callbacks use only orderCallbackListener, so a tracker built with a
        // CallbackListener logs these results without forwarding them.
        if (orderCallbackListener != null) {
            orderCallbackListener.onSuccess(orderID, str);
        }
        logResult("0", "", null);
    }

    @Override
    public void onFailed(String orderID, ObraTixError obraTixError) {
        if (PatchProxy.proxy(new Object[]{orderID, obraTixError}, this, changeQuickRedirect, false, 15858,
                new Class[]{String.class, ObraTixError.class}, void.class).isSupported) {
            return;
        }
        if (orderCallbackListener != null) {
            orderCallbackListener.onFailed(orderID, obraTixError);
        }
        // orderID reaches only the listener; the log entry carries just status, code and message.
        logResult("-1",
                obraTixError != null ? String.valueOf(obraTixError.getErrorCode()) : null,
                obraTixError != null ? obraTixError.getErrorMessage() : null);
    }

    @Override
    public void onError(String orderID, ObraTixError obraTixError) {
        if (PatchProxy.proxy(new Object[]{orderID, obraTixError}, this, changeQuickRedirect, false, 15859,
                new Class[]{String.class, ObraTixError.class}, void.class).isSupported) {
            return;
        }
        if (orderCallbackListener != null) {
            orderCallbackListener.onError(orderID, obraTixError);
        }
        logResult("-2",
                obraTixError != null ? String.valueOf(obraTixError.getErrorCode()) : null,
                obraTixError != null ? obraTixError.getErrorMessage() : null);
    }
}
