/*
 * A process-wide LiveData of (network type, network state) pairs. It registers with
 * ConnectivityMonitor only while it has active observers, via onActive and onInactive. Each change
 * is pushed through setValue, so updates arrive only while something is observing.
 */
package com.bilibili.base;

import android.net.NetworkInfo;

import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;

import com.bilibili.base.connectivity.ConnectivityMonitor;

public class NetworkLiveData extends LiveData<Pair<Integer, Integer>> {
    private static final String TAG = "NetworkLiveData";

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile NetworkLiveData INSTANCE = null;

    private NetworkLiveData() {
        // ignore
    }

    public static NetworkLiveData getInstance() {
        if(INSTANCE == null) {
            synchronized (NetworkLiveData.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetworkLiveData();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    protected void onActive() {
        super.onActive();
        ConnectivityMonitor.getInstance().register(mOnNetworkChangedListener);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        ConnectivityMonitor.getInstance().unregister(mOnNetworkChangedListener);
    }

    private final ConnectivityMonitor.OnNetworkChangedListener mOnNetworkChangedListener = new ConnectivityMonitor.OnNetworkChangedListener() {
        @Override
        public void onChanged(int networkType, int networkState, NetworkInfo networkInfo) {
            // setValue throws when called off the main thread, so this callback must be delivered
            // on it.
            NetworkLiveData.getInstance().setValue(new Pair<>(networkType, networkState));
        }

        @Override
        public void onChanged(int networkState) {

        }
    };
}
