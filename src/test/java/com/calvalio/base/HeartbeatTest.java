package com.calvalio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calvalio.base.heartBeat.service.DataService;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.minor_anti.MinorAntiActivity;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.pub.GSCPub;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.real.Player;
import com.calvalio.tourist_anti.TouristAntiActivity;

import java.time.Duration;
import java.time.LocalTime;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Start;
import standin.server.GameServer;
import standin.server.LoginRoutes;

/** The heartbeat after login: which screen (if any) its answer opens for each kind of player, and the game's logout stopping it. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    GameServer server;

    @Before
    public void launch() throws Exception {
        Start.freshInstall();
        server = Start.launch();
    }

    @After
    public void limitsBack() {
        server.table("config").remove("guest_play_seconds");
        server.table("config").remove("minor_play_days");
        server.table("config").remove("minor_play_hours");
    }

    void beat() throws Exception {
        Robolectric.buildService(DataService.class).create().startCommand(0, 1);
        Start.pump(1500, 30000);
    }

    String realName(int age) {
        String uid = GSCPub.getInstance().getLoginUser().uid;
        server.table("realname").put(uid, new Object[] {"测试", "110101200001011234", age});
        return uid;
    }

    @Test
    public void anAdultPlaysOn() throws Exception {
        Player.login();
        String uid = realName(30);
        server.table("config").put("guest_play_seconds", "0");
        Activity game = Start.top();
        beat();
        assertTrue(server.table("play_seconds").containsKey(uid));
        assertSame(game, Start.top());
    }

    @Test
    public void aTouristAtTheLimitIsAskedToBind() throws Exception {
        GSCPubCommon.getInstance().login(new Start.Told());
        Start.pump(1500, 30000);
        ((GSCheckTextView) Start.find("tv_gsc_phone_terms")).setChecked(true);
        ((PhoneLoginActivity) Start.top()).visitorLoginIcon.performClick();
        Start.command("wait 4");
        Start.command("click tv_gsc_upgrade_pass");
        Start.command("wait 4");
        server.table("config").put("guest_play_seconds", "0");
        beat();
        assertTrue(Start.top() instanceof TouristAntiActivity);
    }

    @Test
    public void aMinorOutsideThePlayHoursIsStopped() throws Exception {
        Player.login();
        realName(12);
        server.table("config").put("minor_play_days", "0");
        beat();
        assertTrue(Start.top() instanceof MinorAntiActivity);
        assertTrue(((MinorAntiActivity) Start.top()).contentText.getText().toString().contains("未成年人"));
    }

    /** Whether done comes true within a minute (a slow machine answers the login late). */
    static boolean until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; Start.pump(500, 2000)) {
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    void logIn(String name) throws Exception {
        Start.command("login");
        Player.signIn(name);
    }

    @Test
    public void aMinorWhoseBeatsGoUnansweredPastTheTriggerTimeIsStopped() throws Exception {
        String uid = LoginRoutes.account(server, "young", "13700137001", "secret123").get("uid");
        server.table("realname").put(uid, new Object[] {"测试", "110101201201011234", 12});
        server.table("config").put("minor_play_days", "1,2,3,4,5,6,7");
        // A window that ends 40 s ahead must not wrap past midnight.
        while (LocalTime.now().isAfter(LocalTime.of(23, 58))) Thread.sleep(1000);
        server.table("config").put("minor_play_hours", "0-" + LocalTime.now().plusSeconds(40).withNano(0));
        logIn("young");
        Start.command("click tv_gsc_minor_anti_submit");
        Start.pump(1500, 30000);
        // The server forgets the session: from now on no beat gets an answer with data.
        server.table("tokens").values().remove(uid);
        Robolectric.buildService(DataService.class).create().startCommand(0, 1);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            Start.pump(1000, 10000);
        }
        assertEquals("anti_ban", ((MinorAntiActivity) Start.top()).antiType);
    }

    @Test
    public void theGameLogoutStopsTheHeartbeat() throws Exception {
        String uid = LoginRoutes.account(server, "beater", "13700137000", "secret123").get("uid");
        logIn("beater");
        assertTrue(until(() -> server.table("play_seconds").containsKey(uid)));
        // The next beat's answer is held until the game has logged out: no beat may follow it.
        String path = "/app/v2/time/heartbeat";
        CountDownLatch loggedOut = new CountDownLatch(1);
        AtomicInteger beats = new AtomicInteger();
        GameServer.Handler[] answer = new GameServer.Handler[1];
        answer[0] = server.route(path, r -> {
            beats.incrementAndGet();
            loggedOut.await();
            return answer[0].handle(r);
        });
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertTrue(until(() -> beats.get() > 0));
            Start.command("logout");
            Start.pump(500, 5000);
            int sent = beats.get();
            loggedOut.countDown();
            for (int i = 0; i < 3; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
                Start.pump(500, 5000);
            }
            assertEquals(sent, beats.get());
        } finally {
            loggedOut.countDown();
            server.route(path, answer[0]);
        }
    }

    @Test
    public void aStartWhileABeatAwaitsItsAnswerKeepsOneBeatLoop() throws Exception {
        String uid = LoginRoutes.account(server, "restarter", "13700137002", "secret123").get("uid");
        logIn("restarter");
        assertTrue(until(() -> server.table("play_seconds").containsKey(uid)));
        // The next beat's answer is held until the game has started the heartbeat again.
        String path = "/app/v2/time/heartbeat";
        CountDownLatch started = new CountDownLatch(1);
        AtomicInteger beats = new AtomicInteger();
        GameServer.Handler[] answer = new GameServer.Handler[1];
        answer[0] = server.route(path, r -> {
            beats.incrementAndGet();
            started.await();
            return answer[0].handle(r);
        });
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            assertTrue(until(() -> beats.get() > 0));
            GSCPubCommon.getInstance().startHeart(Start.top());
            Start.pump(500, 5000);
            started.countDown();
            Start.pump(500, 5000);
            int sent = beats.get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            Start.pump(500, 5000);
            assertEquals(sent + 1, beats.get());
        } finally {
            started.countDown();
            server.route(path, answer[0]);
        }
    }
}
