package com.gs.general.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.base.trackingdata.Track;
import com.base.trackingdata.model.TrackModel;
import com.calvalio.base.utils.CommonUtils;
import com.http.lib.HttpClientUtils;
import com.calvalio.progurad.H5ViewProvider;
import com.calvalio.progurad.LivePanel;
import com.calvalio.progurad.PanelManager;
import com.calvalio.progurad.ReportDialog;
import com.calvalio.progurad.UserInfoProvider;
import com.calvalio.pub.live.LiveWebViewFactory;
import com.gs.general.base.constants.SceneOrientation;
import com.gs.general.base.interfaces.LiveVideoActionCallback;
import com.gs.general.base.model.LiveAction;
import com.gs.general.base.model.UserInfo;
import com.gs.general.base.service.IBLiveService;
import com.gs.general.live.view.SpinnerPopWindow;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Start;
import standin.server.GameServer;

/** The live panel opens on the rooms the server has and a picked room is played. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {
    GameServer server;
    Activity activity;
    ActivityController<Activity> controller;

    @Before
    public void setUp() {
        server = GameServer.start();
        server.<String>table("tokens").put("ak-live", "8001");
        server.<String>table("live_rooms").put("c1", "{\"room_id\":\"r1\",\"live_title\":\"决赛\",\"living\":true,\"season_id\":3,\"season_name\":\"S3\",\"room_url\":\"https://live.sdk.example/r1\"}");
        server.<String>table("live_rooms").put("c2", "{\"room_id\":\"r2\",\"live_title\":\"半决赛\",\"living\":true,\"season_id\":3,\"season_name\":\"S3\",\"room_url\":\"https://live.sdk.example/r2\"}");
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Each test starts with a fresh panel that follows this test's application.
        BLivePanel.instance = null;
        PanelManager.instance = null;
        Router.init(activity.getApplication());
        CommonUtils.setApplication(activity.getApplication());
        HttpClientUtils.getInstance().init(activity.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void roomPickedFromTheListIsPlayed() throws Exception {
        BLivePanel panel = initPanel();
        final AtomicReference<LiveAction> state = new AtomicReference<>();
        IBLiveService live = (IBLiveService) Router.getInstance().build("/gs_live/BLiveService").navigation();
        live.registerLiveVideoLifecycle(new LiveVideoActionCallback() {
            @Override
            public void onLiveVideoStateCallback(LiveAction action) {
                state.set(action);
            }
        });
        live.canOpenLiveVideo("8001", "player", "", "ak-live");
        for (int i = 0; i < 40 && state.get() == null; i++) Start.idle(50);
        assertEquals(LiveAction.OPEN, state.get());

        assertTrue(panel.openLivePanel(activity, new Point(0, 0), SceneOrientation.LANDSCAPE));
        View cover = null;
        for (int i = 0; i < 60 && cover == null; i++) {
            Start.idle(50);
            cover = find(activity.getWindow().getDecorView(), activity.getResources().getIdentifier("ivCoverBLiveItem", "id", activity.getPackageName()));
        }
        assertNotNull(cover);
        cover.performClick();
        Start.idle(500);
        find(activity.getWindow().getDecorView(), activity.getResources().getIdentifier("tvWatchListHot", "id", activity.getPackageName())).performClick();
        Start.idle(500);
        assertTrue(panel.getSceneRoot().peekScene() instanceof LivePanelScene);
        assertEquals(LiveAction.WATCHING, state.get());
    }

    @Test
    public void tappedRowOpensThatRoom() throws Exception {
        openList();
        View decor = activity.getWindow().getDecorView();
        assertEquals("半决赛", ((TextView) find(decor, id("tvTitleBLiveItem"))).getText().toString());
        find(decor, id("ivCoverBLiveItem")).performClick();
        Start.idle(500);
        assertEquals("半决赛", ((TextView) find(decor, id("tvTitleListHot"))).getText().toString());
        find(decor, id("tvWatchListHot")).performClick();
        Start.idle(500);
        assertEquals("c2", ((LivePanelScene) BLivePanel.getInstance().getSceneRoot().peekScene()).cardId);
    }

    @Test
    public void followFilterWithoutSeasonsReloadsList() throws Exception {
        server.<String>table("live_rooms").clear();
        server.<String>table("live_rooms").put("c1", "{\"room_id\":\"r1\",\"live_title\":\"决赛\",\"living\":true,\"room_url\":\"https://live.sdk.example/r1\"}");
        server.<String>table("live_rooms").put("c2", "{\"room_id\":\"r2\",\"live_title\":\"半决赛\",\"living\":true,\"room_url\":\"https://live.sdk.example/r2\"}");
        openList();
        SpinnerPopWindow follow = (SpinnerPopWindow) find(activity.getWindow().getDecorView(), id("spinnerFollowListPage"));
        follow.dropdown.listView.performItemClick(null, 1, 1);
        Start.idle(1000);
        assertNotNull(find(activity.getWindow().getDecorView(), id("tvNoLivingListPage")));
    }

    @Test
    public void reportPickedInTheListReachesTheServer() throws Exception {
        BLivePanel.getInstance().setUserInfoProvider(new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo() {
                UserInfo info = new UserInfo();
                info.userId = "8001";
                info.accessToken = "ak-live";
                return info;
            }
        });
        BLivePanel panel = openList();
        for (int i = 0; i < 40 && panel.getLiveReportList() == null; i++) Start.idle(50);
        find(activity.getWindow().getDecorView(), id("ivReportListHot")).performClick();
        Start.idle(500);
        ReportDialog dialog = (ReportDialog) activity.getFragmentManager().findFragmentByTag("gameDialog");
        dialog.reasonSpinner.dropdown.listView.performItemClick(null, 0, 0);
        dialog.positiveButton.performClick();
        for (int i = 0; i < 40 && server.<String>table("live_reports").isEmpty(); i++) Start.idle(50);
        assertEquals("1", server.<String>table("live_reports").get("c1:8001"));
    }

    int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The panel with the game's web view provider, inited against the server. */
    BLivePanel initPanel() {
        BLivePanel panel = BLivePanel.getInstance();
        panel.setH5ViewProvider(new H5ViewProvider() {
            @Override
            public LivePanel createView(Activity host) {
                return new LiveWebViewFactory(host);
            }
        });
        panel.init(activity, "1001", "game-key", "1", Collections.singletonList("https://api.sdk.example"), null);
        return panel;
    }

    /** Inits the panel, lets the server show the entrance and opens the list on its rooms. */
    BLivePanel openList() throws Exception {
        BLivePanel panel = initPanel();
        panel.setUserAndRefresh("8001", "player", "", "ak-live");
        for (int i = 0; i < 40 && !panel.isEntranceShown(); i++) Start.idle(50);
        assertTrue(panel.openLivePanel(activity, new Point(0, 0), SceneOrientation.LANDSCAPE));
        View cover = null;
        for (int i = 0; i < 60 && cover == null; i++) {
            Start.idle(50);
            cover = find(activity.getWindow().getDecorView(), id("ivCoverBLiveItem"));
        }
        assertNotNull(cover);
        return panel;
    }

    /** 2 s in front, 6 s in the background, then the panel is closed: the event's "duration" is the time in front. */
    void assertOnlyForegroundTimeReported(BLivePanel panel, String eventId) throws InterruptedException {
        Start.idle(2000);
        controller.pause().stop();
        Start.idle(6000);
        panel.closePanel();
        Start.idle(200);
        String duration = null;
        for (TrackModel event : Track.cacheTrack) {
            if (eventId.equals(event.event_id)) duration = event.extension.get("duration");
        }
        assertNotNull(duration);
        assertTrue("duration " + duration, Long.parseLong(duration) >= 2000 && Long.parseLong(duration) < 5000);
    }

    @Test
    public void listTimeInTheBackgroundIsNotReported() throws Exception {
        assertOnlyForegroundTimeReported(openList(), "live_video.listpage.click");
    }

    @Test
    public void playerTimeInTheBackgroundIsNotReported() throws Exception {
        BLivePanel panel = openList();
        find(activity.getWindow().getDecorView(), id("ivCoverBLiveItem")).performClick();
        Start.idle(500);
        find(activity.getWindow().getDecorView(), id("tvWatchListHot")).performClick();
        Start.idle(500);
        assertTrue(panel.getSceneRoot().peekScene() instanceof LivePanelScene);
        assertOnlyForegroundTimeReported(panel, "live_video.float.click");
    }

    @Test
    public void closingBeforeInitIsIgnored() {
        BLivePanel panel = BLivePanel.getInstance();
        panel.closePanel();
        assertEquals(BLivePanel.Status.NONE, panel.status);
    }
}
