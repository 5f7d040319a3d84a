/*
 * Starts the shared ConnectivityMonitor singleton with the given Context through one static call.
 */
package com.calvalio.lib.wrapper;

import android.content.Context;

import com.bilibili.base.connectivity.ConnectivityMonitor;

public class ConnectivityMonitorWrapper {

    public static void startup(Context context) {
        ConnectivityMonitor.getInstance().startup(context);
    }
}
