package com.calvalio.real;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvalio.pub.GSCPub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Start;
import standin.server.GameServer;

/** The native real-name form: a malformed id is refused, a valid one verifies the player and ends on the success screen. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthenticationTest {

    @Test
    public void aMalformedIdIsRefusedAndAValidOneVerifies() throws Exception {
        GameServer server = Start.launch();
        Player.login();
        Player.open("/gsc_realname_auth_library/RealNameAuthenticationActivity");
        Start.command("type et_gsc_real_name 张三");
        Start.command("type et_gsc_real_name_card 110105194912310021");
        Start.command("click tv_gsc_auth_confirm");
        Start.pump(1500, 30000);
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        Start.command("type et_gsc_real_name_card 11010519491231002X");
        Start.command("click tv_gsc_auth_confirm");
        Start.pump(1500, 30000);
        assertTrue(Start.top() instanceof RealNameAuthSuccessActivity);
        assertTrue(server.table("realname").containsKey(GSCPub.getInstance().getLoginUser().uid));
        Start.command("click tv_gsc_auth_success_know");
        Start.pump(1500, 30000);
        assertFalse(Start.top() instanceof RealNameAuthSuccessActivity);
    }
}
