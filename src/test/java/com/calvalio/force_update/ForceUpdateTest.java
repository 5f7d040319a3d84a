package com.calvalio.force_update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.calvalio.base.model.UpDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /** On the store channel the update prompt stays after 更新 opens the store, so the player comes back to it. */
    @Test
    public void theStoreChannelPromptStaysAfterUpdate() throws Exception {
        Start.launch();
        String adInfo = UpDataModel.getAd_info();
        UpDataModel.setAd_info("{\"track_ad_channel_id\":\"31\"}");
        try {
            Start.command("doUpdateTapChannel");
            Start.command("wait 1");
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("更新", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            Start.command("click 更新");
            Start.command("wait 1");
            assertTrue(prompt.isShowing());
        } finally {
            UpDataModel.setAd_info(adInfo);
        }
    }
}
