package com.base.trackingdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.base.trackingdata.config.TrackConfig;
import com.base.trackingdata.constants.LogLevel;
import com.base.trackingdata.mq.EventMessage;
import com.base.trackingdata.mq.EventMessageQueue;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class TrackUploadTest {
    GameServer server = GameServer.start();

    @After
    public void tearDown() {
        server.stop();
    }

    static TrackBaseInfoDelegate delegate() {
        return new TrackBaseInfoDelegate() {
            public boolean enableReport() { return true; }
            public String getUid() { return "42"; }
            public String getGameOpenId() { return "open-42"; }
            public String getGameId() { return "1001"; }
            public String getUdid() { return "XW-test"; }
            public String getBdid() { return ""; }
            public String getBuvid() { return "XY-test"; }
            public String getSdkType() { return "1"; }
            public String getSdkVer() { return "5.0.0"; }
            public String getNetworkType() { return "WIFI"; }
            public String getOneSdkVersion() { return ""; }
            public String getOSVersion() { return "15"; }
            public String getOperator() { return ""; }
            public String getServerId() { return "s1"; }
            public String getMerchantId() { return "m1"; }
            public String getAdid() { return null; }
            public String getProductId() { return "1"; }
            public String getModel() { return "robolectric"; }
            public String getBrand() { return "robolectric"; }
            public String getChannelId() { return "1"; }
            public String getLogAppId() { return "test-log-app"; }
            public String getLogTopicId() { return "EVENT-LOG-TOPIC"; }
            public String getReportUrl() { return "https://line1-log.example/collector/api/report"; }
            public String getConfigUrl() { return "https://line1-log.example/collector/admin/config"; }
            public String getBIReportUrl() { return "https://bds-collect-data-prd.example/v1/sync_event"; }
            public String getBIConfigUrl() { return "https://bds-collect-data-prd.example/v1/get_config"; }
        };
    }

    @Test
    public void upfrontEventIsQueuedStoredAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Track.getInstance(app);
        Track.getInstance().init(app, delegate());
        Track.resetSwitchState(true, true, false);
        Map<String, String> params = Collections.singletonMap("k", "v");
        Track.getInstance().reportCustomEvent(true, "track_test", "track_test.upload.api", "model", LogLevel.normal.getLevel(), params);

        Map<String, String> logs = server.table("track_logs");
        long deadline = System.currentTimeMillis() + 15000;
        String found = null;
        while (found == null && System.currentTimeMillis() < deadline) {
            for (String log : logs.values()) if (log.contains("track_test.upload.api")) found = log;
            if (found == null) Thread.sleep(100);
        }
        assertTrue("event reached the collector", found != null);
        JSONObject log = new JSONObject(found);
        assertEquals("v", new JSONObject(log.getString("track_detail")).getString("k"));
        assertEquals("track_test", log.getString("page_name"));
    }

    @Test
    public void storedEventIsSentEachIntervalWhileEventsKeepComing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Track.getInstance(app);
        Track.getInstance().init(app, delegate());
        Track.resetSwitchState(true, true, false);
        Thread.sleep(1500); // the remote config, fetched once after init, is in place by now
        TrackConfig config = new TrackConfig();
        config.setInterval("1");
        Track.setTrackConfig(config);
        Track.getInstance().reportCustomEvent(false, "track_test", "track_test.interval.api", "model", LogLevel.normal.getLevel(), null);

        // Other events keep arriving faster than the 1 s interval, and the batch is far from full.
        Map<String, String> logs = server.table("track_logs");
        boolean found = false;
        for (int i = 0; i < 25 && !found; i++) {
            EventMessageQueue.getInstance().put(new EventMessage(EventMessage.STORED));
            Thread.sleep(200);
            for (String log : logs.values()) if (log.contains("track_test.interval.api")) found = true;
        }
        assertTrue("stored event sent within the interval", found);
    }
}
