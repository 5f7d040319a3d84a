package com.bilibili.lib.neuron;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calvalio.pub.GSCPubCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import standin.Start;
import standin.server.GameServer;

/** The game's custom event after the real start: the neuron service the SDK starts stores it and sends it to the report server. */
@RunWith(RobolectricTestRunner.class)
public class NeuronReportTest {
    @Test
    @SuppressWarnings("unchecked")
    public void customEventIsStoredAndSent() throws Exception {
        GameServer server = Start.launch();
        GSCPubCommon.getInstance().trackCustom("game.test.custom", Collections.singletonMap("k", "v"));
        Map<String, Map<String, Object>> events = server.table("neuron_events");
        Map<String, Object> sent = null;
        for (long end = System.currentTimeMillis() + 60000; sent == null && System.currentTimeMillis() < end; Start.pump(500, 2000)) {
            for (Map<String, Object> e : events.values()) {
                if ("game.test.custom".equals(e.get("eventId"))) sent = e;
            }
        }
        assertNotNull(sent);
        assertTrue((Long) sent.get("sn") > 0);
        assertEquals("v", ((Map<String, String>) sent.get("extended")).get("k"));
    }
}
