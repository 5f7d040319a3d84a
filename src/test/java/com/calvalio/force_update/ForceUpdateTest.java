package com.calvalio.force_update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Start;
import standin.server.GameServer;

/** A game older than the server's required version stops at the update prompt, which opens the store. */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateTest {

    @Test
    public void anOldVersionMustUpdate() throws Exception {
        GameServer server = GameServer.start();
        server.table("config").put("force_update_version", "99");
        try {
            Start.launch();
            assertTrue(Start.top() instanceof ForceUpDateActivity);
            assertEquals("99", ((TextView) Start.find("tv_gs_force_up_version_code")).getText().toString());
            Start.command("click tv_gs_force_up_ensure");
            Intent store = shadowOf(Start.top()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertTrue(store.getDataString().startsWith("market://"));
        } finally {
            server.table("config").remove("force_update_version");
        }
    }
}
