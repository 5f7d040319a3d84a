/*
 * Lazily created singleton that hands out an internal callback, which forwards bundles to the
 * single DataCallback registered at that moment.
 */
package com.calvalio.base.utils;

import android.os.Bundle;

public final class InterceptorCallbackManager {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    public static volatile InterceptorCallbackManager INSTANCE;
    public static InternalCallback mCallback;
    public static DataCallback sCallback;

    public InterceptorCallbackManager() {
        mCallback = new InternalCallback() {
            @Override
            public void callback(String key, Bundle data) {
                if (sCallback != null) {
                    sCallback.callback(data);
                }
            }
        };
    }

    public static InterceptorCallbackManager getInstance() {
        if (INSTANCE == null) {
            synchronized (InterceptorCallbackManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InterceptorCallbackManager();
                }
            }
        }
        return INSTANCE;
    }

    public InternalCallback getCallback() {
        return mCallback;
    }

    public void registerCallback(DataCallback callback) {
        // Replaces any earlier callback; only the latest registration receives data.
        sCallback = callback;
    }

    public interface InternalCallback {
        void callback(String key, Bundle data);
    }

    public interface DataCallback {
        void callback(Bundle data);
    }
}
