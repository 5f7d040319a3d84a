package com.calvalio.networkprobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calvalio.networkprobe.listener.NetworkProbeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkProbeTest {
    @Test
    public void probesTheConfiguredAddressesAndReports() throws Exception {
        GameServer server = GameServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            GscNetworkProbeHelper.requestConfig(app, Collections.singletonList("https://api.example/sdk-hot-deploy"), "101", "7", "device-1");
            for (int i = 0; i < 100 && !GscNetworkProbeHelper.isAvailable(app); i++) Thread.sleep(50);

            final String[] out = new String[2];
            GscNetworkProbeHelper.probeNetwork(app, new NetworkProbeListener() {
                @Override
                public void onProbeResult(String result, String report) {
                    out[0] = result;
                    out[1] = report;
                }

                @Override
                public void onProbeError(String code, String message) {
                    out[0] = code + " " + message;
                }
            });
            for (int i = 0; i < 200 && out[0] == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("1", out[0]);
            assertEquals(3, out[1].split("\n\n").length);
            assertTrue(out[1], out[1].contains("Connect Success") && out[1].contains("Download Success"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aMalformedConfigAddressIsSkipped() throws Exception {
        GameServer server = GameServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            GscNetworkProbeHelper.requestConfig(app, Arrays.asList("api.example", "https://api.example/sdk-hot-deploy"), "101", "7", "device-1");
            for (int i = 0; i < 100 && !GscNetworkProbeHelper.isAvailable(app); i++) Thread.sleep(50);
            assertTrue(GscNetworkProbeHelper.isAvailable(app));
        } finally {
            server.stop();
        }
    }
}
