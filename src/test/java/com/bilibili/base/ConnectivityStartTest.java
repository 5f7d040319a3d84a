package com.bilibili.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bilibili.base.connectivity.ConnectivityMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityStartTest {
    /** The game's Application attaches the SDK, which starts the connectivity monitor: a lost network reaches its listeners. */
    @Test
    public void applicationStartWatchesTheNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        int[] seen = {0};
        ConnectivityMonitor.getInstance().register(network -> seen[0] = network);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConnectivityMonitor.NETWORK_NONE, seen[0]);
    }
}
