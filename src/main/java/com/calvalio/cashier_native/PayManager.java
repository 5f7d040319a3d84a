/*
 * Chooses and drives one payment channel for an order. createPayTask maps a channel id to a
 * concrete task, wraps it in a PayTaskWrapper, passes on the stored result callback and attaches
 * this manager. startPay, the result methods and destroy move a shared AtomicInteger status
 * through the STATUS_* values, which isCalledFinish and isDestroyed read back. The constructor
 * registers the manager for application-wide activity lifecycle callbacks, and only those for
 * targetActivity are forwarded to the manager and the current task; destroy unregisters it. The
 * WeChat H5 and PayPal tasks share one BridgeWebView prepared by preload, and
 * scheduleBackgroundTask runs a bounded polling loop on a Timer.
 */
package com.calvalio.cashier_native;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.task.AliPayHbTask;
import com.calvalio.cashier_native.task.AliPayTask;
import com.calvalio.cashier_native.task.IPayTask;
import com.calvalio.cashier_native.task.PayTaskWrapper;
import com.calvalio.cashier_native.task.PaypalTask;
import com.calvalio.cashier_native.task.SDKPayTask;
import com.calvalio.cashier_native.task.UnSupportPayTask;
import com.calvalio.cashier_native.task.WechatH5Task;
import com.calvalio.cashier_native.task.WechatSdkTask;
import com.calvalio.cashier_native.task.callback.IPayResultCallback;
import com.calvalio.cashier_native.task.callback.PayResultCallbackWrapper;
import com.calvalio.cashier_native.task.callback.TaskRunnable;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.webcontainer.jsbridge.BridgeWebView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class PayManager extends SDKPayTask implements Application.ActivityLifecycleCallbacks {

    /**
     * id配置
     */
    public static final String WECHAT_SDK_ID = "13";
    /**
     * createPayTask compares these ids with equals, so null or any id not listed here falls
     * through to UnSupportPayTask.
     */
    public static final String WECHAT_H5_ID = "17";
    public static final String ALIPAY_ID = "2";
    public static final String ALIPAY_HB_ID = "22";
    public static final String PAYPAL_ID = "9";

    /**
     * platform配置
     */
    public static final String WECHAT_SDK = "quickpay_wechat";
    public static final String WECHAT_H5 = "quickpay_wechath5";
    public static final String ALIPAY = "quickpay_alipay";
    public static final String ALIPAY_HB = "quickpay_alipay_hb";
    public static final String PAYPAL = "quick_paypal";


    /**
     * com.calvalio.cashier_native.PayManager.status 的状态定义
     * 1: 出生
     * 2: 开始支付
     * 3: 接收到支付结果, 或者关闭支付
     * 4：手动调用销毁接口
     */
    public static final int STATUS_CREATED = 1;
    /**
     * status starts at 0, which is none of these values, and becomes 1 only in createPayTask; the
     * methods below set and compare the plain numbers, so changing a value here alone changes
     * nothing they do.
     */
    public static final int STATUS_START_PAY = 2;
    public static final int STATUS_FINISH = 3;
    public static final int STATUS_DESTROY = 4;

    /**
     * Passed to each PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the method returns at once, with proxy.result as its value for non-void
     * methods, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * createPayTask always leaves a PayTaskWrapper here, which is why the is* checks look through
     * its payTask field; it is null before the first createPayTask.
     */
    public IPayTask currentPayTask;
    /**
     * Present only while polling: cancelBackgroundTask cancels it and sets it to null, and
     * scheduleBackgroundTask builds a new one.
     */
    public Timer timer;
    /**
     * Bound to the main looper, so post can hand work to the UI thread from any other thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * In this class only preload assigns it; the H5 and PayPal tasks and PayPalFragment all use
     * this one instance.
     */
    public BridgeWebView webView;
    /**
     * Atomic because TimerTask runs read it through isDestroyed on the Timer's own thread while
     * UI-thread methods write it.
     */
    public final AtomicInteger status = new AtomicInteger(0);
    /**
     * Set true by stopAndCancelBackgroundTask and reset to false each time scheduleBackgroundTask
     * starts a poll; shouldRunBackgroundTask is its only reader here.
     */
    public final AtomicBoolean stopBackgroundTask = new AtomicBoolean(false);

    /**
     * Registering with the Application delivers every activity's callbacks here, so the
     * onActivity* handlers filter on targetActivity, and destroy must run to unregister, or the
     * Application keeps a reference to this manager.
     */
    public PayManager(Activity activity, OrderReqModel orderModel, PayOrderModel payOrderModel) {
        super(activity, orderModel, payOrderModel);
        activity.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /**
     * 取消
     */
    public void cancelBackgroundTask() {
        // Anything cancel throws is swallowed and the field is cleared, so calling this with no
        // timer, or twice, only resets the field.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
            }
        } catch (Throwable unused) {
        }
        this.timer = null;
    }

    @Override
    public void closePay(String str, String str2) {
        // Status becomes 3 before the base class handles the close, so isCalledFinish already
        // returns true during that handling.
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 14050, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.status.set(3);
        super.closePay(str, str2);
    }

    /**
     * @param payId 支付渠道id.
     */
    public void createPayTask(String payId) {
        // Status is reset to 1 and any previous task destroyed first, so only one channel task is
        // held at a time.
        if (PatchProxy.proxy(new Object[]{payId}, this, changeQuickRedirect, false, 14040, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.status.set(1);
        if (this.currentPayTask != null) {
            this.currentPayTask.destroy();
            this.currentPayTask = null;
        }
        if (WECHAT_SDK_ID.equals(payId)) {
            this.currentPayTask = new WechatSdkTask(this.targetActivity, this.orderReqModel, this.payOrderModel);
        } else if (WECHAT_H5_ID.equals(payId)) {
            // preload detaches and clears the shared WebView or creates it, so the H5 task gets a
            // view with no parent, history or clients left from an earlier use.
            preload();
            this.currentPayTask = new WechatH5Task(this.targetActivity, this.webView, this.orderReqModel, this.payOrderModel);
        } else if (ALIPAY_ID.equals(payId)) {
            this.currentPayTask = new AliPayTask(this.targetActivity, this.orderReqModel, this.payOrderModel);
        } else if (ALIPAY_HB_ID.equals(payId)) {
            this.currentPayTask = new AliPayHbTask(this.targetActivity, this.orderReqModel, this.payOrderModel);
        } else if (PAYPAL_ID.equals(payId)) {
            preload();
            this.currentPayTask = new PaypalTask(this.targetActivity, this.webView, this.orderReqModel, this.payOrderModel);
        } else {
            // Unknown ids still get a task, so currentPayTask is not left null here;
            // isValidPayTask tells this case apart.
            this.currentPayTask = new UnSupportPayTask(this.targetActivity, this.orderReqModel, this.payOrderModel, "unSupport", payId);
        }
        // Every branch, the unsupported one included, ends up wrapped; the is* checks below unwrap
        // payTask and depend on this.
        this.currentPayTask = new PayTaskWrapper(this.currentPayTask);
        // A callback already stored in callbackResult goes to the new task; registerPayCallback
        // also hands a callback to whichever task is current when it is called.
        if (this.callbackResult != null) {
            this.currentPayTask.registerPayCallback(this.callbackResult);
        }
        this.currentPayTask.attachPayManager(this);
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Status 4 is set first, so a polling tick that runs during teardown sees isDestroyed and
        // cancels instead of calling its runnable.
        this.status.set(4);
        // All steps share one try, so an exception in an earlier step skips every step after it.
        try {
            if (this.targetActivity != null) {
                this.targetActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
            if (this.currentPayTask != null) {
                this.currentPayTask.destroy();
            }
            cancelBackgroundTask();
            // The view is detached and cleared by destroyWebView before WebView.destroy is called
            // on it.
            destroyWebView();
            if (this.webView != null) {
                this.webView.destroy();
            }
        } catch (Throwable unused) {
        }
    }

    /**
     * 关闭webview页面一些资源加载
     */
    public void destroyWebView() {
        // Removing the view from its parent matters because PayPalFragment refuses a WebView that
        // still has one; the WebView object itself stays for reuse.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14052, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.webView != null) {
            if (this.webView.getParent() != null) {
                ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            }
            this.webView.stopLoading();
            this.webView.clearHistory();
            this.webView.setWebViewClient(null);
            this.webView.setWebChromeClient(null);
            this.webView.clearCache(true);
        }
    }

    /**
     * Null until preload has run for an H5 or PayPal channel.
     */
    public WebView getWebView() {
        return this.webView;
    }


    public boolean isCalledFinish() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14045, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only while status is exactly 3; once destroy sets 4 this returns false again.
        return 3 == this.status.get();
    }

    public boolean isDestroyed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14044, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return 4 == this.status.get();
    }


    public boolean isPaypal() {
        return (this.currentPayTask instanceof PayTaskWrapper) && (((PayTaskWrapper) this.currentPayTask).payTask instanceof PaypalTask);
    }


    /**
     * False before any task exists and for an unknown channel id, where the wrapper holds an
     * UnSupportPayTask.
     */
    public boolean isValidPayTask() {
        IPayTask iPayTask = this.currentPayTask;
        return iPayTask != null && (iPayTask instanceof PayTaskWrapper) && !(((PayTaskWrapper) iPayTask).payTask instanceof UnSupportPayTask);
    }

    public boolean isWechatH5Pay() {
        return (this.currentPayTask instanceof PayTaskWrapper) && (((PayTaskWrapper) this.currentPayTask).payTask instanceof WechatH5Task);
    }

    public boolean isWechatPay() {
        // Either WeChat route counts; isWechatSDKPay and isWechatH5Pay split the two.
        return (this.currentPayTask instanceof PayTaskWrapper) && ((((PayTaskWrapper) this.currentPayTask).payTask instanceof WechatSdkTask) || (((PayTaskWrapper) this.currentPayTask).payTask instanceof WechatH5Task));
    }

    public boolean isWechatSDKPay() {
        return (this.currentPayTask instanceof PayTaskWrapper) && (((PayTaskWrapper) this.currentPayTask).payTask instanceof WechatSdkTask);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14056, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reference comparison, since callbacks arrive for every activity in the application; only
        // the host activity reaches onHostDestroy.
        if (this.targetActivity == activity) {
            onHostDestroy(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14055, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.targetActivity == activity) {
            onHostPause(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14054, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.targetActivity == activity) {
            onHostResume(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onHostDestroy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14059, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles the event first, then the current task gets the same activity.
        super.onHostDestroy(activity);
        if (this.currentPayTask != null) {
            this.currentPayTask.onHostDestroy(activity);
        }
    }

    @Override
    public void onHostPause(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14058, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onHostPause(activity);
        if (this.currentPayTask != null) {
            this.currentPayTask.onHostPause(activity);
        }
    }

    @Override
    public void onHostResume(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14057, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onHostResume(activity);
        if (this.currentPayTask != null) {
            this.currentPayTask.onHostResume(activity);
        }
    }

    @Override
    public void payFailed(String retErrorCode, String retErrorMsg) {
        // Like paySuccess, unknownPay and closePay, status is set to 3 before the base class
        // reports the result.
        if (PatchProxy.proxy(new Object[]{retErrorCode, retErrorMsg}, this, changeQuickRedirect, false, 14048, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.status.set(3);
        super.payFailed(retErrorCode, retErrorMsg);
    }

    @Override
    public String payId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14042, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Delegates to the wrapper, which may hold an UnSupportPayTask; null only when no task has
        // been created.
        return this.currentPayTask != null ? this.currentPayTask.payId() : null;
    }

    @Override
    public String payName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14041, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.currentPayTask != null ? this.currentPayTask.payName() : null;
    }

    @Override
    public void paySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.status.set(3);
        super.paySuccess();
    }

    public void post(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 14053, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs inline when already on the main thread, so a UI-thread caller sees the work done
        // before post returns; from any other thread it is queued and runs later.
        if (Looper.myLooper() == this.mainHandler.getLooper()) {
            runnable.run();
        } else {
            this.mainHandler.post(runnable);
        }
    }

    public void preload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // destroyWebView runs before the null check, so an existing view is detached and cleared,
        // not replaced; a new BridgeWebView is built only the first time.
        destroyWebView();
        if (this.webView == null) {
            this.webView = new BridgeWebView(this.targetActivity);
        }
    }

    @Override
    public void registerPayCallback(IPayResultCallback iPayResultCallback) {
        if (PatchProxy.proxy(new Object[]{iPayResultCallback}, this, changeQuickRedirect, false, 14046, new Class[]{IPayResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // One wrapper instance goes to both the base class and the current task, so results from
        // either path pass through PayResultCallbackWrapper, which also holds this manager.
        IPayResultCallback payResultCallbackWrapper = new PayResultCallbackWrapper(iPayResultCallback, this);
        super.registerPayCallback(payResultCallbackWrapper);
        if (this.currentPayTask != null) {
            this.currentPayTask.registerPayCallback(payResultCallbackWrapper);
        }
    }


    /**
     * 定时器
     * @param runnable 定期执行
     */
    public void scheduleBackgroundTask(final TaskRunnable runnable, int delay, int period, final int maxQueryTimes, final boolean userClick) {
        Object[] args = {runnable, Integer.valueOf(delay), Integer.valueOf(period), Integer.valueOf(maxQueryTimes), Byte.valueOf(userClick ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = TaskRunnable.class;
        Class intType = Integer.TYPE;
        paramTypes[1] = intType;
        paramTypes[2] = intType;
        paramTypes[3] = intType;
        paramTypes[4] = Boolean.TYPE;
        // A negative delay returns here before cancelBackgroundTask, leaving any running poll
        // untouched; a period of 0 or less reaches schedule, which throws
        // IllegalArgumentException, and the catch below cancels.
        if (PatchProxy.proxy(args, this, redirect, false, 14063, paramTypes, Void.TYPE).isSupported || delay < 0) {
            return;
        }
        // Counts the runs left. Example: maxQueryTimes 3 decrements to 2, 1, then 0, so the
        // runnable gets false, false, then true and the Timer stops; 0 or a negative value makes
        // the first run the last.
        final AtomicInteger wxMaxQueryTimes = new AtomicInteger(maxQueryTimes);
        try {
            // Stops any running poll and clears the field, so a fresh Timer is built below and one
            // manager polls with one timer at a time.
            cancelBackgroundTask();
            if (this.timer == null) {
                this.timer = new Timer();
            }
            final Timer ownTimer = this.timer;
            // Cleared here so shouldRunBackgroundTask reports true for the new poll even after an
            // earlier stopAndCancelBackgroundTask.
            this.stopBackgroundTask.set(false);
            ownTimer.schedule(new TimerTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14064, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The catch keeps an exception from the runnable from ending the Timer's
                    // thread, which would stop every later run.
                    try {
                        // Checked on each tick, so a destroyed manager stops polling without
                        // calling the runnable again.
                        if (PayManager.this.isDestroyed()) {
                            PayManager.this.cancelBackgroundTask();
                        } else if (wxMaxQueryTimes.decrementAndGet() <= 0) {
                            // last query: tell the runnable it is the final run, then stop
                            runnable.run(true, userClick);
                            // Cancelling a Timer from inside its own task is allowed, and this run
                            // is the last. Only this task's own Timer is cancelled, so a newer one
                            // keeps running.
                            ownTimer.cancel();
                        } else {
                            runnable.run(false, userClick);
                        }
                    } catch (Throwable th) {
                    }
                }
            }, (long) delay, (long) period);
        } catch (Throwable th) {
            cancelBackgroundTask();
        }
    }

    public boolean shouldRunBackgroundTask() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14062, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only stopAndCancelBackgroundTask and scheduleBackgroundTask change this flag; destroy
        // leaves it as it is.
        return !this.stopBackgroundTask.get();
    }

    @Override
    public void startPay(PaySubmitModel paySubmitModel) {
        if (PatchProxy.proxy(new Object[]{paySubmitModel}, this, changeQuickRedirect, false, 14043, new Class[]{PaySubmitModel.class}, Void.TYPE).isSupported) {
            return;
        }
        super.startPay(paySubmitModel);
        // The base class always runs first; the guard then makes a repeat call while status is 2
        // do nothing more here.
        if (this.status.get() != 2) {
            this.status.set(2);
            // A null model still moves status to 2 and then to 3 through payFailed, with error
            // code "-10002".
            if (paySubmitModel == null) {
                payFailed(String.valueOf(-10002), "支付失败，请重试");
                return;
            }
            if (this.callbackResult != null) {
                // The loading state is shown before the channel task starts.
                this.callbackResult.showPayLoading();
            }
            if (this.currentPayTask != null) {
                this.currentPayTask.startPay(paySubmitModel);
            }
        }
    }

    public void stopAndCancelBackgroundTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the timer is cancelled, so code that checks
        // shouldRunBackgroundTask during a tick already under way sees false.
        this.stopBackgroundTask.set(true);
        cancelBackgroundTask();
    }

    @Override
    public void unknownPay(String retErrorCode, String retErrorMsg) {
        if (PatchProxy.proxy(new Object[]{retErrorCode, retErrorMsg}, this, changeQuickRedirect, false, 14049, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.status.set(3);
        super.unknownPay(retErrorCode, retErrorMsg);
    }

    /**
     * Empty here; createPayTask attaches this manager to the current task instead.
     */
    @Override
    public void attachPayManager(PayManager manager) {
    }
}
