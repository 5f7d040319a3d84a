package com.calvalio.floatball;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.base.router.launcher.Router;
import com.calvalio.floatball.api.IFloatingService;
import com.calvalio.floatball.authorization.FriendsAuthorizationActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.real.Player;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Start;

/** The float ball from the server's ball config: its menu, customer service, and the friends authorization. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    @Test
    public void theBallsMenuOpensCustomerService() throws Exception {
        Start.launch();
        ((IFloatingService) Router.getInstance().build("/gsc_float_ball_library/FloatingInterface").navigation()).attachToWindow(Start.top().getWindow());
        Start.pump(1000, 10000);
        Dialog found = ShadowDialog.getLatestDialog();
        if (found != null && found.isShowing()) {
            Start.command("click layout_ensure");
            Start.pump(1000, 10000);
        }
        Start.command("click iv_gsc_float_ball");
        Start.pump(1000, 10000);
        Start.command("click 客服");
        Start.pump(1000, 10000);
        assertNotNull(Start.find("400-000-0000"));
    }

    @Test
    public void friendsAuthorizationIsGranted() throws Exception {
        Start.launch();
        Player.login();
        Start.Told told = new Start.Told();
        GSCPubCommon.getInstance().biliAppFriendsAuth(told);
        Start.pump(1500, 30000);
        assertTrue(Start.top() instanceof FriendsAuthorizationActivity);
        Start.command("click gsc_float_friends_auth_switch");
        Start.command("click gsc_float_friends_auth_button");
        Start.pump(1500, 30000);
        assertTrue(told.answer.get(), told.answer.get().startsWith("success"));
    }
}
