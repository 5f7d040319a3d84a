package com.calvalio.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.real.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Start;
import standin.server.GameServer;

/** The operator's notices are shown when the game starts and after login, and close on the close button. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    static void showsAndCloses(String title) throws Exception {
        assertTrue(Start.top() instanceof AnnouncementActivity);
        AnnouncementActivity page = (AnnouncementActivity) Start.top();
        assertEquals(title, ((TextView) page.findViewById(ResourceUtil.getId(page, "gsc_announcement_text_title"))).getText().toString());
        page.closeButton.performClick();
        Start.pump(1500, 30000);
        assertFalse(Start.top() instanceof AnnouncementActivity);
    }

    @Test
    public void noticesAreShownAtStartAndAtLogin() throws Exception {
        GameServer server = GameServer.start();
        server.table("announcements").put("t1", "{\"scope\":\"init\",\"title\":\"开服公告\",\"template_type\":\"1\",\"show_rule\":1,\"template_src\":{\"text\":\"<p>欢迎</p>\"}}");
        server.table("announcements").put("t2", "{\"scope\":\"login\",\"title\":\"活动公告\",\"template_type\":\"1\",\"show_rule\":3,\"template_src\":{\"text\":\"<p>活动</p>\"}}");
        try {
            Start.launch();
            showsAndCloses("开服公告");
            Player.login();
            showsAndCloses("活动公告");
        } finally {
            server.table("announcements").remove("t1");
            server.table("announcements").remove("t2");
        }
    }
}
