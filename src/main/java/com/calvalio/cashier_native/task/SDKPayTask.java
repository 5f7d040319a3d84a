/*
 * Base for payment tasks. It holds the activity, both order models, a main-thread handler, the
 * result callback and the attached PayManager. Subclasses drive the payment and call the outcome
 * methods. Each outcome method sends a PayResult value and an OrderResultModel, built from the two
 * order models, to the registered callback. Outcomes raised before registerPayCallback are
 * dropped, and isAttached stays false until attachPayManager is called. destroy clears every
 * pending message on the handler.
 */
package com.calvalio.cashier_native.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.cashier_native.PayManager;
import com.calvalio.cashier_native.model.OrderResultModel;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.task.callback.IPayResultCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SDKPayTask implements IPayTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity targetActivity;
    public final PayOrderModel payOrderModel;
    public final OrderReqModel orderReqModel;
    /**
     * Bound to the main looper, so posted timeouts run on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until registerPayCallback is called. Every outcome method checks it, so results raised
     * earlier are silently dropped.
     */
    public IPayResultCallback callbackResult;
    /**
     * Set to true by startPay and never reset in this class, so a task reports "started" even
     * after a failed or finished attempt.
     */
    public AtomicBoolean isPayed = new AtomicBoolean(false);
    public PayManager payManager;
    public PaySubmitModel paySubmitModel;

    /**
     * These lifecycle hooks do nothing here, and subclasses override the ones they need.
     */
    @Override
    public void onHostResume(Activity activity) {
    }

    @Override
    public void onHostPause(Activity activity) {
    }

    @Override
    public void onHostDestroy(Activity activity) {
    }

    public SDKPayTask(Activity targetActivity, OrderReqModel reqModel, PayOrderModel orderModel) {
        this.targetActivity = targetActivity;
        this.orderReqModel = reqModel;
        this.payOrderModel = orderModel;
    }

    @Override
    public void attachPayManager(PayManager payManager) {
        this.payManager = payManager;
    }

    /**
     * Returns false when no manager is attached, when the manager is destroyed, or when
     * isDestroyed itself throws. Subclasses use it to ignore late timeouts.
     */
    public boolean isAttached() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14191, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (payManager == null || payManager.isDestroyed()) {
                return false;
            }
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    @Override
    public void startPay(PaySubmitModel paySubmitModel) {
        if (PatchProxy.proxy(new Object[]{paySubmitModel}, this, changeQuickRedirect, false, 14192, new Class[]{PaySubmitModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the last submitted model. A repeated start replaces it.
        this.paySubmitModel = paySubmitModel;
        // Marked before any subclass work, so a start that fails immediately still reports that it
        // was called.
        isPayed.set(true);
    }

    @Override
    public boolean isStartPayCalled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14193, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return isPayed.get();
    }

    @Override
    public void paySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (callbackResult != null) {
            // The success result is built from the two order models alone, without a code or
            // message.
            callbackResult.payResult(IPayResultCallback.PayResult.SUCCESS, OrderResultModel.success(payOrderModel, orderReqModel));
        }
    }

    @Override
    public void payFailed(String code, String message) {
        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 14195, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callbackResult != null) {
            callbackResult.payResult(IPayResultCallback.PayResult.FAIL, OrderResultModel.fail(code, message, payOrderModel, orderReqModel));
        }
    }

    @Override
    public void cancelPay(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14196, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callbackResult != null) {
            // The cancel message is not passed on; only the two order models go into the result.
            callbackResult.payResult(IPayResultCallback.PayResult.CANCEL, OrderResultModel.cancel(payOrderModel, orderReqModel));
        }
    }

    @Override
    public void unknownPay(String code, String message) {
        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 14197, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callbackResult != null) {
            // Uses the same fail model as payFailed, so only the UNKNOWN PayResult tells this
            // outcome apart from a failure.
            callbackResult.payResult(IPayResultCallback.PayResult.UNKNOWN, OrderResultModel.fail(code, message, payOrderModel, orderReqModel));
        }
    }

    @Override
    public void closePay(String code, String message) {
        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 14198, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callbackResult != null) {
            callbackResult.payResult(IPayResultCallback.PayResult.CLOSE, OrderResultModel.close(code, message, payOrderModel, orderReqModel));
        }
    }

    @Override
    public void registerPayCallback(IPayResultCallback callbackResult) {
        // Replaces any earlier callback. Only one receiver gets the outcomes.
        this.callbackResult = callbackResult;
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14199, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes pending delayed work, such as a subclass timeout, so nothing fires after
        // teardown.
        Handler handler = mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
