package com.bilibili.base.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.bilibili.base.BiliContext;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches connectivity broadcasts and tells listeners the network code: 1 wifi, 2 mobile, 3 none;
 * the mobile detail is 22 (2G), 32 (3G), 42 (4G), 52 (5G) or 2 when unknown.
 */
public class ConnectivityMonitor {
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_NONE = 3;

    public interface OnNetworkChangedListener {
        void onChanged(int network);

        default void onChanged(int network, int networkDetail, NetworkInfo info) {
        }
    }

    private static final ConnectivityMonitor INSTANCE = new ConnectivityMonitor();

    private final CopyOnWriteArrayList<OnNetworkChangedListener> mListeners = new CopyOnWriteArrayList<>();
    private Context mContext;
    private volatile int mNetwork = -1;

    public static ConnectivityMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void startup(Context context) {
        if (mContext != null) {
            return;
        }
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mNetwork = readNetwork();
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int old = mNetwork;
                mNetwork = readNetwork();
                if (old != mNetwork) {
                    NetworkInfo info = activeInfo();
                    int detail = getNetworkDetail();
                    for (OnNetworkChangedListener l : mListeners) {
                        l.onChanged(mNetwork);
                        l.onChanged(mNetwork, detail, info);
                    }
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void register(OnNetworkChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregister(OnNetworkChangedListener listener) {
        mListeners.remove(listener);
    }

    public int getNetwork() {
        return mContext != null && mNetwork > 0 ? mNetwork : readNetwork();
    }

    public boolean isNetworkActive() {
        return getNetwork() != NETWORK_NONE;
    }

    public int getNetworkDetail() {
        NetworkInfo info = activeInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return getNetwork();
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 22;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 32;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 42;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 52;
            default:
                return NETWORK_MOBILE;
        }
    }

    private NetworkInfo activeInfo() {
        try {
            Context context = mContext != null ? mContext : BiliContext.application();
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    private int readNetwork() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET
                ? NETWORK_WIFI : NETWORK_MOBILE;
    }
}
