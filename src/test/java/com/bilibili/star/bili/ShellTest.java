package com.bilibili.star.bili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.calvalio.pub.GSCPub;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.real.Player;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Start;
import standin.server.GameServer;
import standin.server.LoginRoutes;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    GameServer server;

    @Before
    public void launch() throws Exception {
        UnityPlayer.SENT.clear();
        Start.freshInstall();
        server = Start.launch();
    }

    private static boolean sent(String sendType, int sendCode) {
        for (String m : UnityPlayer.SENT) {
            if (m.contains("\"sendType\":\"" + sendType + "\"") && m.contains("\"sendCode\":" + sendCode)) return true;
        }
        return false;
    }

    @Test
    public void initReachesMainActivity() {
        assertTrue(Start.top() instanceof MainActivity);
        assertTrue(sent(UnityAgent.SDK_INITED, UnityAgent.SUCCESS));
    }

    @Test
    public void loginIsAnsweredToUnity() throws Exception {
        LoginRoutes.account(server, "shelltester", "13900139000", "secret123");
        Start.command("login");
        Player.signIn("shelltester");
        assertTrue(UnityPlayer.SENT.toString(), sent(UnityAgent.LOGIN_RESULT, UnityAgent.SUCCESS));
    }

    @Test
    public void createRoleReportsTheGamesServer() throws Exception {
        LoginRoutes.account(server, "roletester", "13900139001", "secret123");
        Start.command("login");
        Player.signIn("roletester");
        String serverId = Start.top().getString(R.string.sdk_server_id), uid = GSCPub.getInstance().getLoginUser().uid;
        Start.command("createRole r1 Alice 1");
        Start.pump(1500, 30000);
        assertEquals(serverId, server.<Map<String, String>>table("roles").get(uid + ":" + serverId + ":r1").get("server_id"));
    }

    @Test
    public void deviceIdIsTheSdks() throws Exception {
        Object id = Start.command("getDeviceId");
        assertFalse(String.valueOf(id).isEmpty());
        assertEquals(GSCPubCommon.getInstance().getSdkDeviceId(Start.top()), id);
    }

    @Test
    public void shareResultIsTracked() throws Exception {
        File shot = new File(Start.top().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Start.command("shareToBili " + shot.getPath());
        Start.pump(1500, 30000);
        Start.command("click bili");
        String logs = "";
        for (int i = 0; i < 60 && !logs.contains("share_result"); i++) {
            Start.pump(250, 250);
            logs = String.valueOf(server.table("track_logs").values());
        }
        assertTrue(logs.contains("share_result"));
    }

    @Test
    public void logoutSendsBackToTitle() throws Exception {
        Start.command("logout");
        Start.pump(500, 5000);
        assertTrue(sent(UnityAgent.BACK_TO_TITLE, UnityAgent.SUCCESS));
    }
}
