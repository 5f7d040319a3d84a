package com.base.commonlib.callback;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named result hand-offs: a part registers a DataCallback under a key, another part fires the key
 * through getCallback().callback(key, data).
 */
public class CallbackManager {
    public interface DataCallback {
        void callback(Bundle data);
    }

    public interface Callback {
        void callback(String key, Bundle data);
    }

    private static final CallbackManager INSTANCE = new CallbackManager();
    private final Map<String, DataCallback> callbacks = new ConcurrentHashMap<>();
    private final Callback dispatcher = new Callback() {
        @Override
        public void callback(String key, Bundle data) {
            DataCallback cb = key == null ? null : callbacks.get(key);
            if (cb != null) cb.callback(data == null ? new Bundle() : data);
        }
    };

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(String key, DataCallback callback) {
        if (key == null) return;
        if (callback == null) callbacks.remove(key);
        else callbacks.put(key, callback);
    }

    public Callback getCallback() {
        return dispatcher;
    }
}
