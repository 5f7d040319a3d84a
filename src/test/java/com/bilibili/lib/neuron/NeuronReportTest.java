package com.bilibili.lib.neuron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.bilibili.lib.neuron.api.Neurons;
import com.calvalio.lib.base.config.NeuronsConfig;
import com.calvalio.lib.neurons.NeuronsWrapper;
import com.http.lib.HostOverrideInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import okhttp3.OkHttpClient;
import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class NeuronReportTest {
    @Test
    @SuppressWarnings("unchecked")
    public void clickIsStoredAndSent() throws Exception {
        GameServer server = GameServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostOverrideInterceptor.INSTANCE).build();
            NeuronsWrapper.init(app, new NeuronsConfig(7, "1.0", 100, "fawkes", app.getPackageName(), false, client,
                    new NeuronsConfig.NeuronsConfigProvider() {
                        public String getUid() { return "42"; }
                        public String getBuvid() { return "XY-buvid"; }
                        public String getChannel() { return "test"; }
                    }));
            Neurons.reportClick(true, "game.test.button.click", Collections.singletonMap("k", "v"));

            Map<String, Map<String, Object>> events = server.table("neuron_events");
            Map<String, Object> sent = null;
            for (int i = 0; i < 300 && sent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent intent = shadowOf(app).getNextStartedService();
                if (intent != null) {
                    // Robolectric only records startService; the service runs here as the system would run it.
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                    Robolectric.buildService(cls, intent).create().startCommand(0, 1);
                }
                Thread.sleep(100);
                for (Map<String, Object> e : events.values()) {
                    if ("game.test.button.click".equals(e.get("eventId"))) sent = e;
                }
            }
            assertNotNull(sent);
            assertTrue((Long) sent.get("sn") > 0);
            assertEquals("v", ((Map<String, String>) sent.get("extended")).get("k"));
            assertEquals(Boolean.TRUE, sent.get("realtime"));
        } finally {
            server.stop();
        }
    }
}
