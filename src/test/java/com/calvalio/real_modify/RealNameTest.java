package com.calvalio.real_modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calvalio.minor_anti.MinorAntiActivity;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.pub.GSCPub;
import com.calvalio.real.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Start;
import standin.server.GameServer;

/** Real-name submit against the server stand-in: bad input refused, an adult verified, a minor banned. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    GameServer server;

    @Before
    public void start() throws Exception {
        server = Start.launch();
        Player.login();
        Player.open("/gsc_real_auth_modify_library/RealNameAuthActivity");
    }

    @After
    public void clean() {
        server.table("config").remove("minor_play_days");
        server.table("config").remove("minor_play_hours");
    }

    void submit(String id) throws Exception {
        Start.command("type et_gsc_real_name_i_name 张三");
        Start.command("type et_gsc_real_name_i_card " + id);
        Start.command("click tv_gsc_submit_cer");
        Start.pump(1500, 30000);
    }

    void acknowledgeAsAMinorInThePlayHours() throws Exception {
        server.table("config").put("minor_play_days", "1,2,3,4,5,6,7");
        server.table("config").put("minor_play_hours", "0-24");
        submit("110105201501010017");
        Start.command("click tv_gsc_auth_know");
        Start.pump(1500, 30000);
    }

    @Test
    public void emptyAndMalformedIdsAreRefusedAndAValidOneVerifies() throws Exception {
        submit("");
        assertEquals(Start.top().getString(com.calvalio.pub.R.string.gsc_string_card_num_input), ShadowToast.getTextOfLatestToast());
        submit("110105194912310021");
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        submit("11010519491231002X");
        assertTrue(Start.top() instanceof RealNameSuccessActivity);
        assertEquals("1", UserDbManager.getInstance().getUserByUid(GSCPub.getInstance().getLoginUser().uid).realname_verified);
    }

    @Test
    public void theInvalidNoticeLeadsToTheFormForTheSamePlayer() throws Exception {
        Player.open("/gsc_real_auth_modify_library/RealNameAuthInvalidActivity");
        Start.command("click tv_gsc_invalid_update");
        Start.pump(1500, 30000);
        submit("11010519491231002X");
        assertTrue(Start.top() instanceof RealNameSuccessActivity);
    }

    @Test
    public void aMinorOutsideThePlayHoursIsBanned() throws Exception {
        server.table("config").put("minor_play_days", "0");
        submit("110105201501010017");
        assertTrue(Start.top() instanceof MinorAntiActivity);
        Start.command("click tv_gsc_minor_anti_submit");
        Start.pump(1500, 30000);
        assertTrue(!(Start.top() instanceof MinorAntiActivity));
    }

    @Test
    public void aMinorIsRemindedAndCanModifyTheRealName() throws Exception {
        acknowledgeAsAMinorInThePlayHours();
        assertTrue(Start.top() instanceof MinorAntiActivity);
        assertTrue(((TextView) Start.find("tv_gsc_minor_anti")).getText().toString().contains("未成年人"));
        Start.command("click tv_gsc_minor_anti_submit");
        Start.pump(1500, 30000);

        Player.open("/gsc_real_auth_modify_library/RealNameAuthMinorActivity");
        Start.command("click tv_gsc_minor_update");
        Start.pump(1500, 30000);
        submit("11010519491231002X");
        assertTrue(Start.top() instanceof RealNameSuccessActivity);
        Start.command("click tv_gsc_auth_know");
        Start.pump(1500, 30000);
        assertTrue(!(Start.top() instanceof MinorAntiActivity));
    }

    @Test
    public void anAdultsAcknowledgeClosesTheRealNameScreens() throws Exception {
        submit("11010519491231002X");
        Start.command("click tv_gsc_auth_know");
        Start.pump(1500, 30000);
        assertTrue(!(Start.top() instanceof RealNameSuccessActivity) && !(Start.top() instanceof RealNameAuthActivity));
    }

    @Test
    public void aMinorsConfirmKeepsTheReminderAndClosesTheNotice() throws Exception {
        acknowledgeAsAMinorInThePlayHours();
        Start.command("click tv_gsc_minor_anti_submit");
        Start.pump(1500, 30000);

        Player.open("/gsc_real_auth_modify_library/RealNameAuthMinorActivity");
        Start.command("click tv_gsc_minor_goto");
        Start.pump(1500, 30000);
        assertTrue(!(Start.top() instanceof RealNameAuthMinorActivity));
        assertTrue(GSCPub.getInstance().getLoginUser().friendly_reminder.contains("未成年人"));
    }
}
