/*
 * Wraps another payment task, forwards each interface call to it when it is non-null, and reports
 * a tracking event for creation, start, each outcome and destruction. startPay catches anything
 * the wrapped task throws and turns it into this wrapper's payFailed with code "-1", which reports
 * the event and then forwards the failure to the wrapped task. track builds its map from the
 * wrapped task's name and id, adds order fields when that task is an SDKPayTask, and merges the
 * caller's params on top. Each method first calls PatchProxy.proxy and returns early, or returns
 * the proxy's result, when the call is reported as supported.
 */
package com.calvalio.cashier_native.task;

import android.app.Activity;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.trackingdata.Track;
import com.calvalio.base.track.TrackParams;
import com.calvalio.cashier_native.PayManager;
import com.calvalio.cashier_native.model.PayOrderModel;
import com.calvalio.cashier_native.model.PaySubmitModel;
import com.calvalio.cashier_native.task.callback.IPayResultCallback;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付任务实际执行辅助任务类
 */
public class PayTaskWrapper implements IPayTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, so every forward checks it first; it is final, so one wrapper always drives the
     * same task.
     */
    public final IPayTask payTask;

    public PayTaskWrapper(IPayTask payTask) {
        this.payTask = payTask;
        // With a null payTask, track fails on payName() inside its try block, so no "create" event
        // is reported.
        track("create", null);
    }

    @Override
    public void attachPayManager(PayManager payManager) {
        if (PatchProxy.proxy(new Object[]{payManager}, this, changeQuickRedirect, false, 14169, new Class[]{PayManager.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payTask != null) {
            payTask.attachPayManager(payManager);
        }
    }

    @Override
    public void startPay(PaySubmitModel paySubmitModel) {
        if (PatchProxy.proxy(new Object[]{paySubmitModel}, this, changeQuickRedirect, false, 14170, new Class[]{PaySubmitModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The "startPay" event is reported before the wrapped task runs, so it is sent even if
        // that task throws.
        track("startPay", null);
        if (payTask != null) {
            try {
                // A Throwable from the wrapped start goes to payFailed("-1", message), and the
                // message may be null for exceptions built without one.
                payTask.startPay(paySubmitModel);
            } catch (Throwable throwable) {
                payFailed("-1", throwable.getMessage());
            }
        }
    }

    @Override
    public boolean isStartPayCalled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14171, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // With no wrapped task, this reports false, meaning start was never called.
        if (payTask != null) {
            return payTask.isStartPayCalled();
        }
        return false;
    }

    @Override
    public void paySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        track("paySuccess", null);
        if (payTask != null) {
            payTask.paySuccess();
        }
    }

    @Override
    public void payFailed(String code, String message) {
        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 14173, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The code and message params are merged over the base map in track, so they show up in
        // the event beside payMethod and payId.
        track("payFailed", new TrackParams().addParam("message", message).addParam("code", code).getParams());
        if (payTask != null) {
            payTask.payFailed(code, message);
        }
    }

    @Override
    public void cancelPay(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 14174, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        track("cancelPay", new TrackParams().addParam("message", message).getParams());
        if (payTask != null) {
            payTask.cancelPay(message);
        }
    }

    @Override
    public void unknownPay(String code, String message) {
        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 14175, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        track("unknownPay", new TrackParams().addParam("message", message).addParam("code", code).getParams());
        if (payTask != null) {
            payTask.unknownPay(code, message);
        }
    }

    @Override
    public void closePay(String code, String message) {
        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 14176, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        track("closePay", new TrackParams().addParam("message", message).addParam("code", code).getParams());
        if (payTask != null) {
            payTask.closePay(code, message);
        }
    }

    @Override
    public void registerPayCallback(IPayResultCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 14177, new Class[]{IPayResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback is registered on the wrapped task. Outcomes that the wrapped task raises on
        // itself (for example a PaypalTask timeout calling its own payFailed) reach the callback
        // without passing through this wrapper, so no tracking event is sent for them.
        if (payTask != null) {
            payTask.registerPayCallback(callback);
        }
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // "destroy" is reported before the wrapped task tears down, while its order model can
        // still be read for the event.
        track("destroy", null);
        if (payTask != null) {
            payTask.destroy();
        }
    }

    @Override
    public void onHostResume(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14179, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payTask != null) {
            payTask.onHostResume(activity);
        }
    }

    @Override
    public void onHostPause(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14180, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payTask != null) {
            payTask.onHostPause(activity);
        }
    }

    @Override
    public void onHostDestroy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14181, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (payTask != null) {
            payTask.onHostDestroy(activity);
        }
    }

    @Override
    public String payName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14167, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (payTask != null) {
            return payTask.payName();
        }
        // With no wrapped task this returns null. track would throw on a null task, but its catch
        // swallows that.
        return null;
    }

    @Override
    public String payId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14168, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (payTask != null) {
            return payTask.payId();
        }
        return null;
    }

    /**
     * Builds one event map and reports it under "native_pay" / "pay_task_event". The base keys are
     * payMethod, payId and method, plus order_no, product_name, money and money_yuan when they are
     * available. Caller entries are added last.
     */
    public void track(String method, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{method, map}, this, changeQuickRedirect, false, 14182, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Anything thrown inside this block is swallowed, so a tracking error, including a null
        // payTask, does not reach the payment call that triggered it.
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("payMethod", payTask.payName());
            hashMap.put("payId", payTask.payId());
            hashMap.put("method", method);
            Object task = payTask;
            // Only SDKPayTask subclasses expose an order model here. Other task types produce
            // events without order fields.
            if (task instanceof SDKPayTask) {
                SDKPayTask sdkPayTask = (SDKPayTask) task;
                PayOrderModel payOrderModel = sdkPayTask.payOrderModel;
                // The order fields are skipped when the task was built without an order model.
                if (payOrderModel != null) {
                    hashMap.put("order_no", payOrderModel.order_no);
                    hashMap.put("product_name", sdkPayTask.payOrderModel.product_name);
                    hashMap.put("money", sdkPayTask.payOrderModel.money);
                    hashMap.put("money_yuan", sdkPayTask.payOrderModel.money_yuan);
                }
            }
            // putAll runs after the base keys, so a caller entry with the same key (for example
            // "method") replaces the base value.
            if (map != null && !map.isEmpty()) {
                hashMap.putAll(map);
            }
            Track.getInstance().reportCustomEvent(true, "native_pay", "pay_task_event", "", "3", hashMap);
        } catch (Throwable ignored) {
        }
    }
}
