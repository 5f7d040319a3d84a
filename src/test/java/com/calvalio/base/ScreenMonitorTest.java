package com.calvalio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvalio.base.screenmonitor.MotionEventManager;
import com.calvalio.pub.GSCPubCommon;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Start;
import standin.server.GameServer;

/** With the screen_monitor flag on, a tap on the login screen is sent to the collector when the login's monitor ends. */
@RunWith(RobolectricTestRunner.class)
public class ScreenMonitorTest {
    @Test
    public void aTapDuringLoginReachesTheCollector() throws Exception {
        GameServer server = GameServer.start();
        server.table("feature_flags").put("screen_monitor", "1");
        server.table("feature_flags").put("login_sm_duration", "10");
        Start.launch();
        GSCPubCommon.getInstance().login(new Start.Told());
        Start.pump(500, 3000);
        View root = Start.top().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 20, 0));
        JSONObject detail = monitorReport(server);
        assertNotNull("the monitor's report reached the collector", detail);
        assertEquals("2_00", detail.getString("trigger_id"));
        assertEquals(4, new org.json.JSONArray(detail.getString("screen_touch")).getJSONObject(0).getInt("e"));
    }

    /** A finger lifted whose touch-down went to an earlier screen leaves the monitor working for the next tap. */
    @Test
    public void aReleaseWithoutItsTouchDownLeavesTheMonitorWorking() throws Exception {
        GameServer server = GameServer.start();
        server.table("feature_flags").put("screen_monitor", "1");
        server.table("feature_flags").put("login_sm_duration", "10");
        Start.launch();
        server.table("track_logs").clear();
        GSCPubCommon.getInstance().login(new Start.Told());
        Start.pump(500, 3000);
        View root = Start.top().getWindow().getDecorView();
        // As in a new process: no touch-down seen yet.
        MotionEventManager.lastDownEvent = null;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t - 500, t, MotionEvent.ACTION_UP, 10, 20, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 10, 20, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, 10, 20, 0));
        JSONObject detail = monitorReport(server);
        assertNotNull("the monitor's report reached the collector", detail);
    }

    /** The detail of the monitor's report once it reaches the collector, or null after a minute. */
    static JSONObject monitorReport(GameServer server) throws Exception {
        JSONObject detail = null;
        for (long end = System.currentTimeMillis() + 60000; detail == null && System.currentTimeMillis() < end; Start.pump(250, 250)) {
            for (Object log : server.table("track_logs").values()) {
                JSONObject l = new JSONObject((String) log);
                if ("screen_monitor".equals(l.getString("event_id"))) detail = new JSONObject(l.getString("track_detail"));
            }
        }
        return detail;
    }
}
