/*
 * Asks the floating-ball plugin to load and finishes the step on whichever comes first: the plugin
 * result or a 3000 ms timeout on the main looper. callbackState makes sure "key_floating" is sent
 * and notifyFinish is called only once, whichever path fires first.
 */
package com.calvalio.route_service.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.base.commonlib.callback.CallbackManager;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.floatball.api.FloatBallControl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 拉取浮球插件
 */

public class InitFloatingBallRouteService extends BaseRouteProcessService {
    /**
     * Set by the first callbackAndFinish call and reset by each process() call.
     */
    public final AtomicBoolean callbackState = new AtomicBoolean(false);
    public Handler handler;
    public Runnable timeoutRunnable;

    @Override
    public void process() {
        callbackState.set(false);
        FloatBallControl.getInstance().init();
        FloatBallControl.getInstance().requestPlugin(new FloatBallControl.Callback() {
            public void onPluginResult(Boolean result) {
                // If the result arrives before the handler is created below, there is nothing to
                // cancel yet. The timeout is still posted, but callbackAndFinish then returns
                // early.
                if (handler != null && timeoutRunnable != null)
                    handler.removeCallbacks(timeoutRunnable);
                callbackAndFinish();
            }

            @Override
            public void result(Object o) {
                // The result value is cast but not used. Any result counts as completion.
                onPluginResult((Boolean) o);
            }
        });
        handler = new Handler(Looper.getMainLooper());
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                callbackAndFinish();
            }
        };
        // Fallback: after 3 seconds without a plugin result, the step finishes anyway.
        handler.postDelayed(timeoutRunnable, 3000);
    }

    @Override
    public String name() {
        return "/init/floating_ball";
    }

    private void callbackAndFinish() {
        // getAndSet makes the check and the set a single atomic step, so the timeout and the
        // plugin result can't both finish the step.
        if (callbackState.getAndSet(true)) return;
        CallbackManager.getInstance().getCallback().callback("key_floating", new Bundle());
        notifyFinish();
    }
}
