/*
 * Obtains the device OAID through the MSA SDK and caches it in SharedPreferences. getIds answers
 * at once from the cached value; otherwise it queues the callback, and only the caller that finds
 * no request in flight starts getOaidInternal. That method loads the native library, initialises
 * the certificate from an asset and calls InitSdk with this object as listener. Results come back
 * either at once as an error code or later through onSupport, possibly after a permission prompt.
 * Every completed path ends in doCallbacks, which drains the queue, clears the in-flight flag and
 * reports failures to Track. init must run first to load the cached value and enable persistence.
 */
package com.base.oaid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.utilsforrequestpermission.PermissionTransparentActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class IdsManager implements IIdentifierListener {
    private static final String TAG = "IdsManager";
    /**
     * Appended to the package name to form the asset file name, e.g. "com.example.app.cert.pem".
     */
    public static final String ASSET_FILE_NAME_CERT = ".cert.pem";
    private static IdsManager manager;
    /**
     * Cached OAID: "" until init loads a saved one or onSupport succeeds; a failing init sets it
     * to null.
     */
    private String oaid = "";

    private static final String PF_KEY = "oaid";

    private boolean debuggable = false;

    private SharedPreferencesProvider preferencesProvider;
    private long startTime;

    /**
     * Callbacks waiting for the current request, guarded by the instance lock in getIds and
     * doCallbacks.
     */
    private List<OaidCallback> callbackList = new ArrayList<>(3);

    /**
     * True while a request is in flight; getIds sets it with compareAndSet and doCallbacks clears
     * it.
     */
    private AtomicBoolean oaidFlag = new AtomicBoolean(false);

    /**
     * Once InitCert returns true it is not called again; a false result lets the next request
     * retry.
     */
    private boolean isCertInit = false;

    private Context context;

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAILED = -1;

    private static final String MSG_SUCCESS = "success";
    private static final String MSG_INIT_ERROR_CERT = "cert not init or check not pass";
    private static final String MSG_INIT_ERROR_MANUFACTURER_NOSUPPORT = "init_error_manufacturer_nosupport";
    private static final String MSG_INIT_ERROR_DEVICE_NOSUPPORT = "init_error_device_nosupport";
    private static final String MSG_INIT_ERROR_LOAD_CONFIGFILE = "init_error_load_configfile";
    private static final String MSG_INIT_ERROR_REQUEST_PERMISSION_DENY = "request OAID permission deny";
    private static final String MSG_INIT_ERROR_REQUEST_PERMISSION_NOT_CALLBACK =
            "not receive callback after request OAID permission";
    private static final String MSG_OAID_IS_NULL = "oaid_is_null";
    private static final String MSG_SUPPLIER_IS_NULL = "supplier_is_null";
    private static final String MSG_INIT_HELPER_CALL_ERROR = "init_helper_call_error";
    private static final String MSG_CODE_EXCEPTION = "code_exception";
    private static final String MSG_ERROR_UNKNOWN = "unknown_error";
    private static final String MSG_ERROR_LOAD_CERT_FAIL = "load cert fail";
    private static final String MSG_ERROR_LOAD_SO_FAIL = "load so fail";

    private static final String INIT_ERROR_RESULT_DELAY = "init_error_result_delay";
    private static final String MSG_INIT_ERROR_BEGIN = "init_error_begin";

    /**
     * Holds the application context passed by getInstance; requestOAIDPermission casts it to
     * Application.
     */
    private IdsManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * the argument.
     */
    public static IdsManager getInstance(Context context) {
        if (null == manager) {
            synchronized (IdsManager.class) {
                if (null == manager) {
                    manager = new IdsManager(context.getApplicationContext());
                }
            }
        }

        return manager;
    }

    public void init() {

        try {
            // Preferences are read only on the first successful init, so repeated calls do not
            // overwrite an oaid fetched since.
            if(null == preferencesProvider) {
                preferencesProvider = new SharedPreferencesProvider(context);
                oaid = preferencesProvider.getString(PF_KEY, "");
            }
        } catch (Throwable ignored) {
            // Without a provider the OAID is never persisted; a null oaid still counts as empty in
            // getIds, so a fetch still starts.
            preferencesProvider = null;
            oaid = null;
        }
    }

    public String getOAID() {
        return oaid;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    /**
     * The context argument is ignored.
     */
    public void getIds(Context context, OaidCallback callback) {
        getIds(callback);
    }

    /**
     * 获取OAID
     */
    public void getIds(OaidCallback callback) {
        // The fast path runs outside the lock and never touches the queue.
        if (!TextUtils.isEmpty(oaid)) {
            callback.onResult(CODE_SUCCESS, MSG_SUCCESS, oaid, 0);
            return;
        }

        synchronized (this) {
            // contains uses equals, so the same callback registered twice while a request is
            // pending is notified only once.
            if (callbackList.contains(callback)) {
                return;
            } else {
                callbackList.add(callback);
            }

            //避免频繁多次调用该方法
            if (!oaidFlag.compareAndSet(false, true)) {
                // A later caller has already been queued above and will be answered when the
                // running request completes.
                return;
            }
        }

        // The delay reported to callbacks is measured in nanoseconds from this point.
        startTime = System.nanoTime();

        getOaidInternal();
    }

    private void getOaidInternal() {
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
            doCallbacks(CODE_FAILED, MSG_ERROR_LOAD_SO_FAIL, "", System.nanoTime() - startTime);
            return;
        }

        try {
            if (!isCertInit) {
                // The loader returns "" on a read error instead of throwing, so this catch only
                // sees exceptions from the SDK call.
                isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context,
                        context.getPackageName() + ASSET_FILE_NAME_CERT));
            }
        } catch (Throwable e) {
            doCallbacks(CODE_FAILED, MSG_ERROR_LOAD_CERT_FAIL, "", System.nanoTime() - startTime);
            return;
        }

        int code = 0;
        try {
            // Passing this as the listener makes the SDK deliver its asynchronous result to
            // onSupport.
            code = MdidSdkHelper.InitSdk(context, debuggable, true,
                    false, false, this);
        } catch (Throwable e) {
            doCallbacks(CODE_FAILED, MSG_CODE_EXCEPTION, oaid, System.nanoTime() - startTime);
            return;
        }

        Log.i(TAG, "code: " + code);
        //解析SDK返回错误码
        String errMsg = "";
        // Codes 1008614 and 1008610 leave errMsg empty, so no callback fires here and the result
        // is expected through onSupport; any unlisted code, e.g. 5, becomes "unknown_error(5)".
        switch (code) {
            case 1008611:
                //厂商不支持
                errMsg = MSG_INIT_ERROR_MANUFACTURER_NOSUPPORT;
                break;
            case 1008612:
                //设备不支持
                errMsg = MSG_INIT_ERROR_DEVICE_NOSUPPORT;
                break;
            case 1008613:
                //加载配置文件出错
                errMsg = MSG_INIT_ERROR_LOAD_CONFIGFILE;
                break;
            case 1008614:
                //获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
                break;
            case 1008615:
                //反射调用出错
                errMsg = MSG_INIT_HELPER_CALL_ERROR;
                break;
            case 1008610:
                break;
            case 1008616:
                errMsg = MSG_INIT_ERROR_CERT;
                break;
            default:
                errMsg = MSG_ERROR_UNKNOWN + "(" + code + ")";
        }

        if (!TextUtils.isEmpty(errMsg)) {
            doCallbacks(CODE_FAILED, errMsg, oaid, System.nanoTime() - startTime);
        }
    }

    /**
     * The method is synchronized so it cannot interleave with the queueing block in getIds. The
     * flag is cleared before callbacks run, so a callback that calls getIds again starts a fresh
     * request instead of being stranded.
     */
    private synchronized void doCallbacks(int code, String msg, String oaid, long delay) {
        List<OaidCallback> callbacks = new ArrayList<>(callbackList.size());
        callbacks.addAll(callbackList);
        callbackList.clear();
        oaidFlag.set(false);

        for (OaidCallback callback : callbacks) {
            if (null != callback) {
                callback.onResult(code, msg, oaid, delay);
            }
        }

        // Only failures are tracked, with the message under "errorMsg".
        if (code != CODE_SUCCESS) {
            Map<String, String> extra = new HashMap<>();
            extra.put("errorMsg", msg);
            Track.getInstance().reportCustomEvent(true, "oaid",
                    "oaid_fail",
                    "oaid",
                    LogLevel.important.getLevel(),
                    extra);
        }
    }


    @Override
    public void onSupport(IdSupplier supplier) {

        // Per the comment above, this may run on a worker thread; every path below either answers
        // the queue or hands off to the permission flow.
        if (null == supplier) {
            doCallbacks(CODE_FAILED, MSG_SUPPLIER_IS_NULL, oaid, System.nanoTime() - startTime);
            return;
        }

        try {
            if (supplier.isLimited()) {
                if (supplier.isSupported()) {
                    // This path returns without calling doCallbacks, so the queued callbacks and
                    // the in-flight flag stay pending until the permission flow reports.
                    if (supplier.isSupportRequestOAIDPermission()) {
                        requestOAIDPermission();
                        return;
                    }
                }

                StringBuffer sb = new StringBuffer();
                sb.append(supplier.isSupported() ? "supported" : "not support").append("|")
                        .append("limited").append("|")
                        .append(supplier.isSupportRequestOAIDPermission() ?
                                "support request permission"
                                : "not support request permission");

                // The message records the supplier state, e.g. "oaid_is_null(not
                // support|limited|not support request permission)".
                doCallbacks(CODE_FAILED, MSG_OAID_IS_NULL + "(" + sb.toString() + ")", "",
                        System.nanoTime() - startTime);
                return;
            }

            // The field is overwritten even when the SDK returns an empty value.
            oaid = supplier.getOAID();

            if (TextUtils.isEmpty(oaid)) {
                doCallbacks(CODE_FAILED, MSG_OAID_IS_NULL, "", System.nanoTime() - startTime);
            } else {
                // The value is persisted only when init created a provider.
                if (null != preferencesProvider) {
                    preferencesProvider.putString(PF_KEY, oaid);
                }
                doCallbacks(CODE_SUCCESS, MSG_SUCCESS, oaid, System.nanoTime() - startTime);
            }
        } catch (Throwable e) {
            doCallbacks(CODE_FAILED, MSG_CODE_EXCEPTION, oaid, System.nanoTime() - startTime);
        }
    }

    /**
     * Set by any permission result so that the lifecycle fallback below does not report the same
     * request a second time; reset at the start of each permission request.
     */
    volatile boolean flag = false;

    private void requestOAIDPermission() {
        flag = false;
        //在application中注册activity监听
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) { //监听到权限框取消后回到app立马调用如下方法回调到app层
                Log.e("IdsManager", "onActivityDestroyed: " + activity);
                ((Application) context).unregisterActivityLifecycleCallbacks(this);
                if (flag)
                    return;//权限回调已处理过则不再回调
                if (activity instanceof PermissionTransparentActivity) {
                    doCallbacks(CODE_FAILED,
                            MSG_INIT_ERROR_REQUEST_PERMISSION_NOT_CALLBACK,
                            "",
                            System.nanoTime() - startTime);
                }
            }
        });

        MdidSdkHelper.requestOAIDPermission(context, new IPermissionCallbackListener() {
            @Override
            public void onGranted(String[] declinePermissions) {
                flag = true;
                // A grant re-runs the whole init path; the certificate step is skipped once
                // isCertInit is true, and System.loadLibrary does nothing for a library that is
                // already loaded.
                getOaidInternal();
            }

            @Override
            public void onDenied(List<String> permissions) {
                flag = true;
                doCallbacks(
                        CODE_FAILED, MSG_INIT_ERROR_REQUEST_PERMISSION_DENY, "",
                        System.nanoTime() - startTime);
            }

            @Override
            public void onAskAgain(List<String> permissions) {
                flag = true;
                // "Ask again" is reported with the same denial message as onDenied.
                doCallbacks(
                        CODE_FAILED, MSG_INIT_ERROR_REQUEST_PERMISSION_DENY, "",
                        System.nanoTime() - startTime);
            }
        });
    }

    /**
     * Reads the asset line by line and rejoins the lines with '\n', including one after the last
     * line; any error is logged and yields "".
     */
    private String loadPemFromAssetFile(Context context, String pemFileName) {
        String res = "";
        InputStream in = null;
        try {
            in = context.getAssets().open(pemFileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
                builder.append('\n');
            }
            res = builder.toString();
        } catch (Throwable e) {
            Log.e(TAG, "load cert failed");
        } finally {
            // Closing the underlying stream is enough, since the readers only wrap it.
            if (null != in) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return res;
    }
}
