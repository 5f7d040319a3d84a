package com.calvalio.tourist_anti;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calvalio.base.heartBeat.service.DataService;
import com.calvalio.real.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Start;
import standin.server.GameServer;

/** A player without a real name who used up the guest play time is stopped at the next heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class GuestLimitTest {

    @Test
    public void theHeartbeatStopsAGuestAtTheLimit() throws Exception {
        GameServer server = Start.launch();
        Player.login();
        server.table("config").put("guest_play_seconds", "0");
        try {
            Robolectric.buildService(DataService.class).create().startCommand(0, 1);
            Start.pump(1500, 30000);
            assertTrue(Start.top() instanceof TouristAntiActivity);
            assertTrue(((TextView) Start.find("tv_gsc_tourist_anti_content")).getText().toString().contains("游客体验时长已用完"));
        } finally {
            server.table("config").remove("guest_play_seconds");
        }
    }
}
