/*
 * Reports the device's active connection state through the system connectivity service. It uses
 * the application context held by NeuronRuntimeHelper, so NeuronRuntimeHelper.setDelegate must run
 * first or getInstance throws. The private isMobile(int) maps a connection type to cellular or
 * not.
 */
package com.bilibili.lib.neuron.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Network {
    public static boolean isConnected() {
        Context appContext = NeuronRuntimeHelper.getInstance().getContext();
        if (appContext == null) {
            return false;
        }
        ConnectivityManager systemService = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (systemService != null) {
            try {
                // A failure here is printed and treated as no connection rather than thrown.
                info = systemService.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info != null && info.isConnected();
    }

    public static boolean isMobile() {
        Context appContext = NeuronRuntimeHelper.getInstance().getContext();
        if (appContext == null) {
            return false;
        }
        ConnectivityManager systemService = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = systemService != null ? systemService.getActiveNetworkInfo() : null;
        // Only a connected network is classified; a missing or unconnected network gives false.
        if (info != null && info.isConnected()) {
            return isMobile(info.getType());
        }
        return false;
    }

    private static boolean isMobile(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                return false;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_WIMAX:
                return true;
        }
        // Any type not listed, such as ethernet, falls through to false, while WiMAX counts as
        // mobile.
        return false;
    }
}
