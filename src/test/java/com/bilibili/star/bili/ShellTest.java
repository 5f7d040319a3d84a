package com.bilibili.star.bili;

import static org.junit.Assert.assertTrue;

import com.calvalio.real.Player;
import com.unity3d.player.UnityPlayer;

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
    public void logoutSendsBackToTitle() throws Exception {
        Start.command("logout");
        Start.pump(500, 5000);
        assertTrue(sent(UnityAgent.BACK_TO_TITLE, UnityAgent.SUCCESS));
    }
}
