/*
 * Wraps another IPayResultCallback, reports payment events to tracking, and forwards each callback
 * on the Android main thread. Result and channel-launch events are tracked first. When the
 * PayManager has an active task, the tracking event also carries that task's name, id and order
 * number. Loading show and hide calls are only forwarded, not tracked. Forwarding is skipped when
 * the wrapped callback is null. getPayManager delegates to the wrapped callback rather than
 * returning the stored payManager field.
 */
package com.calvalio.cashier_native.task.callback;

import android.os.Handler;
import android.os.Looper;

import com.base.trackingdata.Track;
import com.calvalio.base.track.TrackParams;
import com.calvalio.cashier_native.PayManager;
import com.calvalio.cashier_native.model.OrderResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayResultCallbackWrapper implements IPayResultCallback {
    /**
     * Handler bound to the main looper, used by post when it is called from any other thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public final IPayResultCallback payCallbackResult;
    /**
     * Used only to add pay task details to tracking events; getPayManager does not return it.
     */
    public final PayManager payManager;

    public PayResultCallbackWrapper(IPayResultCallback payCallbackResult, PayManager payManager) {
        this.payCallbackResult = payCallbackResult;
        this.payManager = payManager;
    }

    @Override
    public void payResult(PayResult result, OrderResultModel orderResultModel) {
        // 上报支付结果
        track(result.name(), new TrackParams()
                .addParam("message", orderResultModel.msg)
                .addParam("code", orderResultModel.code)
                .addParam("out_trade_no", orderResultModel.out_trade_no)
                .addParam("bs_trade_no", orderResultModel.bs_trade_no)
                .getParams());
        // Tracking runs synchronously on the caller's thread before forwarding, so the event is
        // reported even when the wrapped callback is null.
        post(new Runnable() {
            @Override
            public void run() {
                if (payCallbackResult != null) {
                    payCallbackResult.payResult(result, orderResultModel);
                }
            }
        });
    }

    @Override
    public void showPayLoading() {
        post(new Runnable() {
            @Override
            public void run() {
                if (payCallbackResult != null) {
                    payCallbackResult.showPayLoading();
                }
            }
        });
    }

    @Override
    public void hidePayLoading() {
        post(new Runnable() {
            @Override
            public void run() {
                if (payCallbackResult != null) {
                    payCallbackResult.hidePayLoading();
                }
            }
        });
    }

    @Override
    public void successToPayChannel() {
        // 上报已拉起支付渠道
        track("successToPayChannel", null);
        post(new Runnable() {
            @Override
            public void run() {
                if (payCallbackResult != null) {
                    payCallbackResult.successToPayChannel();
                }
            }
        });
    }

    @Override
    public PayManager getPayManager() {
        return payCallbackResult != null ? payCallbackResult.getPayManager() : null;
    }

    public void post(Runnable r) {
        // On the main thread the runnable runs immediately, in order with the caller's work; from
        // any other thread it is queued to the main looper instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public void track(String result, Map<String, String> extra) {
        try {

            Map<String, String> evenMap = new HashMap<>();
            String eventId = "native_pay";
            String eventAction = "pay_task_result";

            evenMap.put("result", result);
            if (extra != null && !extra.isEmpty()) {
                evenMap.putAll(extra);
            }
            // 附带当前支付方式信息
            if (payManager != null && payManager.currentPayTask != null) {
                evenMap.put("payName", payManager.currentPayTask.payName());
                evenMap.put("payId", payManager.currentPayTask.payId());
                evenMap.put("order_no", payManager.payOrderModel.order_no);
            }
            // Any Throwable from building or reporting the event is swallowed below, so a tracking
            // failure never stops the caller from going on to post.
            Track.getInstance().reportCustomEvent(true, eventId, eventAction, "", "3", evenMap);

        } catch (Throwable ex) {

        }
    }
}
