package com.calvalio.announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.calvalio.base.utils.LoadProgressDialog;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.real.Player;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /** A notice's picture that cannot be loaded is asked for once, not again and again. */
    @Test
    public void aPictureThatCannotLoadIsFetchedOnce() throws Exception {
        GameServer server = GameServer.start();
        AtomicInteger fetches = new AtomicInteger();
        // The picture is gone from the server: each fetch fails.
        server.route("/notice-pictures/", r -> {
            fetches.incrementAndGet();
            throw new java.io.FileNotFoundException(r.path);
        });
        // The start asks for the login notices instead when an earlier test of this process logged in.
        for (String scope : new String[] {"init", "login"}) {
            server.table("announcements").put("p-" + scope, "{\"scope\":\"" + scope + "\",\"title\":\"图片公告\",\"template_type\":\"1\",\"show_rule\":3,"
                    + "\"template_src\":{\"text\":\"<p><img src=\\\"https://static.sdk.example/notice-pictures/gone.png\\\"></p>\"}}");
        }
        try {
            Start.launch();
            for (int i = 0; i < 80 && fetches.get() == 0; i++) Start.pump(250, 250);
            Start.pump(5000, 5000);
            assertEquals(1, fetches.get());
            showsAndCloses("图片公告");
        } finally {
            server.table("announcements").remove("p-init");
            server.table("announcements").remove("p-login");
        }
    }

    /** The start asks for the login notices instead when an earlier test of this process logged in. */
    static void putForStart(GameServer server, String id, String notice) {
        for (String scope : new String[] {"init", "login"}) {
            server.table("announcements").put(id + scope, "{\"scope\":\"" + scope + "\"," + notice);
        }
    }

    static void removeForStart(GameServer server, String id) {
        for (String scope : new String[] {"init", "login"}) server.table("announcements").remove(id + scope);
    }

    /** Turning the device re-creates the notice page: it shows the notice again. */
    @Test
    public void aNoticeIsShownAgainAfterTheDeviceTurns() throws Exception {
        GameServer server = Start.launch();
        server.table("announcements").put("r1", "{\"scope\":\"login\",\"title\":\"维护公告\",\"template_type\":\"1\",\"show_rule\":1,\"template_src\":{\"text\":\"<p>今晚维护</p>\"}}");
        try {
            Player.login();
            assertTrue(Start.top() instanceof AnnouncementActivity);
            Start.top().recreate();
            Start.pump(1500, 30000);
            showsAndCloses("维护公告");
        } finally {
            server.table("announcements").remove("r1");
        }
    }

    /** A picture in the notice's text that arrives after the player closed the notice. */
    @Test
    public void aPictureArrivingAfterTheNoticeClosedIsHarmless() throws Exception {
        GameServer server = GameServer.start();
        CountDownLatch closed = new CountDownLatch(1);
        // The picture is slow: it comes once the player has closed the notice.
        server.route("/notice-pictures/", r -> {
            closed.await(30, TimeUnit.SECONDS);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            return new String(png.toByteArray(), StandardCharsets.ISO_8859_1);
        });
        putForStart(server, "s-", "\"title\":\"活动公告\",\"template_type\":\"1\",\"show_rule\":1,"
                + "\"template_src\":{\"text\":\"<p><img src=\\\"https://static.sdk.example/notice-pictures/slow.png\\\"></p>\"}}");
        try {
            Start.launch();
            showsAndCloses("活动公告");
            closed.countDown();
            Start.pump(3000, 10000);
            assertFalse(Start.top() instanceof AnnouncementActivity);
        } finally {
            removeForStart(server, "s-");
        }
    }

    /** Turning the device while a notice's picture loads: the old page's spinner goes with it. */
    @Test
    public void theSpinnerOfAPictureStillLoadingGoesWhenTheDeviceTurns() throws Exception {
        GameServer server = GameServer.start();
        CountDownLatch turned = new CountDownLatch(1);
        // The picture is slow: it comes once the device has turned.
        server.route("/notice-pictures/", r -> {
            turned.await(30, TimeUnit.SECONDS);
            throw new java.io.FileNotFoundException(r.path);
        });
        putForStart(server, "q-", "\"title\":\"图片公告\",\"template_type\":\"2\",\"show_rule\":1,"
                + "\"template_src\":{\"pic_url\":\"https://static.sdk.example/notice-pictures/slow.png\",\"redirect_view_by\":\"0\"}}");
        try {
            Start.launch();
            assertTrue(Start.top() instanceof AnnouncementActivity);
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner instanceof LoadProgressDialog && spinner.isShowing());
            Start.top().recreate();
            Start.pump(1500, 30000);
            turned.countDown();
            Start.pump(3000, 10000);
            assertFalse(spinner.isShowing());
        } finally {
            removeForStart(server, "q-");
        }
    }
}
