/*
 * Decorates a login listener so that every callback is recorded through the shared config provider
 * and then forwarded on the main thread. Each instance is named after one operation. Construction
 * records a "start" event, and each callback records its own event before calling the wrapped
 * listener, which may be null.
 */
package com.calvalio.sdk.operatorlogin.callback;

import android.os.Handler;
import android.os.Looper;

import com.calvalio.sdk.operatorlogin.OperatorManager;

import java.util.HashMap;
import java.util.Map;

public class OperatorLoginListenerWrapper implements IOperatorLoginListener {

    public final String name;

    public final IOperatorLoginListener listener;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public OperatorLoginListenerWrapper(String name, IOperatorLoginListener operatorLoginListener) {
        this.name = name;
        this.listener = operatorLoginListener;
        track("start", "0", new HashMap<String, String>());
    }

    private void post(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Callbacks already on the main thread run immediately, and calls from any other thread
        // are queued on the main looper. Either way, the wrapped listener sees them on the main
        // thread.
        if (mainHandler.getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void track(String message, String code, Map<String, String> data) {
        try {
            if (data == null) {
                data = new HashMap<>();
            }
            // The message and code entries overwrite any entries of the same name in the caller's
            // map.
            data.put("message", message);
            data.put("code", code);
            // Tracking errors, including those thrown by the provider, are caught so they never
            // reach the login flow.
            OperatorManager.getInstance().getConfigProvider().trackData(name, "", data);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onGetAccessToken(final String fakeMobile, final String token, final String authCode) {
        post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> data = new HashMap<>();
                data.put("fakeMobile", fakeMobile);
                track("onGetAccessToken", "0", data);
                if (listener != null) {
                    listener.onGetAccessToken(fakeMobile, token, authCode);
                }
            }
        });
    }

    @Override
    public void onPreGetPhoneNumber(final String mobile) {
        post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> data = new HashMap<>();
                data.put("fakeMobile", mobile);
                track("onPreGetPhoneNumber", "0", data);
                if (listener != null) {
                    listener.onPreGetPhoneNumber(mobile);
                }
            }
        });
    }

    @Override
    public void onFailed(final int code, final String errorMessage) {
        post(new Runnable() {
            @Override
            public void run() {
                // The error text becomes the tracked message and the code its string form. For
                // example, code -1 from an uninitialized manager is tracked as "-1".
                track(errorMessage, String.valueOf(code), new HashMap<String, String>());
                if (listener != null) {
                    listener.onFailed(code, errorMessage);
                }
            }
        });
    }
}
