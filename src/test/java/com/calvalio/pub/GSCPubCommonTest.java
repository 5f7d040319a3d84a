package com.calvalio.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.bilibili.lib.crashreport.CrashReporter;
import com.calvalio.base.heartBeat.service.DataService;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.lib.ace.receiver.IAceInfoReceiver;
import com.calvalio.base.utils.accountmove.UserParcelable;
import com.calvalio.real.Player;
import com.obratix.android.activity.Login_RegActivity;
import com.obratix.android.helper.LoginResultHelper;
import com.obratix.android.model.AccountModel;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.InitCallbackListener;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import standin.Start;
import standin.server.GameServer;

/** The public API's jobs, run from the shell's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GSCPubCommonTest {
    /** What a listener was told: "success", "failed <code>", "error <code>", "exit". */
    final Start.Told listener = new Start.Told();
    final AtomicReference<String> answer = listener.answer;
    final AtomicReference<Bundle> data = listener.data;

    GameServer server;

    /** A Callback's answer, "success <data>" or "failed <error>". */
    final Callback callback = listener;

    @Before
    public void launch() throws Exception {
        server = Start.launch();
    }

    /** The game's ids, as the shell passes them. */
    static String str(Activity a, String name) {
        return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
    }

    @Test
    public void initAnswersItsListener() throws Exception {
        final AtomicReference<String> init = new AtomicReference<>();
        Activity host = Start.top();
        GSCPubCommon.getInstance().init(host, str(host, "sdk_merchant_id"), str(host, "sdk_app_id"), str(host, "sdk_server_id"), str(host, "sdk_app_key"), new InitCallbackListener() {
            @Override
            public void onSuccess() {
                init.set("success");
            }

            @Override
            public void onFailed() {
                init.set("failed");
            }
        }, null);
        Start.pump(2000, 60000);
        assertEquals("success", init.get());
    }

    @Test
    public void loginAndLogoutReachTheListener() throws Exception {
        Player.login(listener);
        assertEquals("success", answer.get());
        assertNotNull(data.get().getString("access_token"));
        assertNotNull(GSCPub.getInstance().getLoginUser());

        GSCPubCommon.getInstance().logout(listener);
        assertEquals(1, data.get().getInt("result"));
        assertNull(GSCPub.getInstance().getLoginUser());
    }

    @Test
    public void aNewPlayerIsNotRealNameVerified() throws Exception {
        Player.login(listener);
        GSCPubCommon.getInstance().isRealNameAuth(listener);
        assertFalse(data.get().getBoolean("isRealNameAuth"));
    }

    @Test
    public void accountProtectClosedAnswersWithItsCode() throws Exception {
        Player.login(listener);
        answer.set(null);
        GSCPubCommon.getInstance().accountProtect(listener);
        Start.pump(1500, 30000);
        Start.command("click iv_gs_title_close");
        Start.pump(1500, 30000);
        assertEquals("success", answer.get());
        assertEquals("6005", data.get().getString("result"));
    }

    @Test
    public void accountProtectSwitchLogsThePlayerOut() throws Exception {
        Player.login(listener);
        GSCPubCommon.getInstance().accountProtect(listener);
        Start.pump(1500, 30000);
        Start.command("click tv_gsc_account_change");
        Start.command("click tv_gs_dialog_login_out_submit");
        Start.pump(1500, 30000);
        assertEquals("6003", data.get().getString("result"));
        GSCPubCommon.getInstance().isLogin(listener);
        assertFalse(data.get().getBoolean("logined"));
    }

    @Test
    public void premiumCustomerWithoutLoginFails() throws Exception {
        GSCPubCommon.getInstance().logout(listener);
        GSCPubCommon.getInstance().getPremiumCustomer(listener);
        assertEquals("failed 3002", answer.get());
    }

    @Test
    public void exitConfirmedOnItsScreenReachesTheListener() throws Exception {
        GSCPubCommon.getInstance().exit(new ExitCallbackListener() {
            @Override
            public void onExit() {
                answer.set("exit");
            }
        });
        Start.pump(1500, 30000);
        Start.command("click tv_gs_exit_submit");
        Start.pump(1500, 30000);
        assertEquals("exit", answer.get());
    }

    @Test
    public void trackedEventsReachTheCollector() throws Exception {
        GSCPubCommon.getInstance().trackEvent("pub_test_page", "pub_test_event", null);
        GSCPubCommon.getInstance().trackBIEvent(true, "pub_test_bi", "pub_test_bi_event", null);
        String logs = "";
        for (int i = 0; i < 60 && !(logs.contains("pub_test_event") && logs.contains("pub_test_bi_event")); i++) {
            Start.pump(250, 250);
            logs = String.valueOf(server.table("track_logs").values());
        }
        assertTrue(logs, logs.contains("pub_test_event") && logs.contains("pub_test_bi_event"));
    }

    @Test
    public void roleZoneSceneAndPropertiesAreReported() throws Exception {
        Player.login(listener);
        String uid = GSCPub.getInstance().getLoginUser().uid;
        GSCPubCommon.getInstance().createRole("s1", "r1");
        GSCPubCommon.getInstance().notifyZone("s1", "Zone 1", "r1", "Hero");
        GSCPubCommon.getInstance().updateScene("battle");
        GSCPubCommon.getInstance().setProperties(Collections.singletonMap("guild", "g1"));
        Start.pump(1500, 30000);
        assertTrue(server.table("roles").containsKey(uid + ":s1:r1"));
        assertEquals("Hero", server.<Map<String, String>>table("zones").get(uid + ":s1:r1").get("role_name"));
        // A crash report from now on carries them.
        Map<String, String> report = CrashReporter.INSTANCE.getReportData("1", 0, null, null, null);
        assertEquals("battle", report.get("extra_scene"));
        assertEquals("g1", report.get("extra_guild"));
    }

    @Test
    public void friendsAuthIsCancelledAndQueried() throws Exception {
        Player.login(listener);
        String uid = GSCPub.getInstance().getLoginUser().uid;
        server.table("friends_auth").put(uid, true);
        GSCPubCommon.getInstance().biliAppFriendsAuthCancel(callback);
        Start.pump(1500, 30000);
        assertEquals(false, server.table("friends_auth").get(uid));
        GSCPubCommon.getInstance().biliAppFriendsAuthQuery(callback);
        Start.pump(1500, 30000);
        assertTrue(answer.get(), answer.get().startsWith("success") && answer.get().contains("\"auth\":false"));
    }

    @Test
    public void privacyAgreementIsShownAndAnswers() throws Exception {
        GSCPubCommon.getInstance().showAgreementWithPrivacy(listener);
        Start.pump(1500, 30000);
        assertEquals("AgreementWebActivity", Start.top().getClass().getSimpleName());
        Start.command("js JSShakeBridge close {\"status\":\"1\"}");
        Start.pump(1500, 30000);
        assertEquals(1, data.get().getInt("result"));
    }

    @Test
    public void captchaViewAnswersWithTheSolvedCaptcha() throws Exception {
        server.table("captchas").clear();
        GSCPubCommon.getInstance().showGeetestView(listener);
        Start.pump(1500, 30000);
        // The stand-in draws an image captcha; the player types its code.
        Map.Entry<String, String> issued = server.<String>table("captchas").entrySet().iterator().next();
        Start.command("type et_gsc_image_captcha " + issued.getValue());
        Start.command("click tv_gsc_image_submit");
        Start.pump(1500, 30000);
        assertEquals("success", answer.get());
        assertEquals(issued.getKey() + " " + issued.getValue(), data.get().getString("image_token") + " " + data.get().getString("captcha_code"));
    }

    static boolean heart(Supplier<Intent> next) {
        boolean found = false;
        for (Intent i; (i = next.get()) != null; ) found |= DataService.class.getName().equals(i.getComponent().getClassName());
        return found;
    }

    @Test
    public void appOfflineOnlineAndDestroyDriveTheHeartbeat() throws Exception {
        Activity game = Start.top();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        GSCPubCommon.getInstance().startHeart(game);
        heart(app::getNextStoppedService);
        GSCPubCommon.getInstance().appOffline(game);
        assertTrue(heart(app::getNextStoppedService));
        heart(app::getNextStartedService);
        GSCPubCommon.getInstance().appOnline(game);
        assertTrue(heart(app::getNextStartedService));
        GSCPubCommon.getInstance().appDestroy(game);
        assertTrue(heart(app::getNextStoppedService));
        GSCPubCommon.getInstance().appOnline(game);
        assertFalse(heart(app::getNextStartedService));
    }

    @Test
    public void noticeSwitchFollowsTheSystemSetting() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        assertFalse(GSCPubCommon.getInstance().checkNoticeSwitch(app));
        shadowOf(nm).setNotificationsEnabled(true);
        assertTrue(GSCPubCommon.getInstance().checkNoticeSwitch(app));
    }

    @Test
    public void miniProgramOpensInWeChatWithTheServersAppId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.<String>table("third_party_param").put(UpDataModel.getGame_id() + "/wechat_mini_app", "wx-mini-1");
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(wx);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("weixin");
        pm.addIntentFilterForActivity(wx, filter);
        GSCPubCommon.getInstance().openMiniProgram("", "gh_game");
        Intent opened = null;
        for (int i = 0; i < 200 && (opened = shadowOf(app).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(opened), opened.getDataString().startsWith("weixin://dl/business/?appid=wx-mini-1"));
    }

    /** The game asks for a scan and the player agrees to the camera prompt. */
    void openTheScanner() throws Exception {
        GSCPubCommon.getInstance().scanQRCode(callback);
        Start.pump(1500, 30000);
        Start.command("click tv_gs_dialog_qr_submit");
        Start.pump(1500, 30000);
    }

    @Test
    public void scanAsksForTheCameraThenOpensTheScanner() throws Exception {
        openTheScanner();
        assertEquals("QrScanActivity", Start.top().getClass().getSimpleName());
    }

    /** Allowing the camera starts the scanner again; the game is not told the scan was cancelled. */
    @Test
    public void allowingTheCameraKeepsTheScanOpen() throws Exception {
        openTheScanner();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Start.top().onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Start.pump(1500, 30000);
        assertEquals("QrScanActivity", Start.top().getClass().getSimpleName());
        assertNull(answer.get());
    }

    @Test
    public void archiveManagerOpensForTheLoggedInPlayer() throws Exception {
        Player.login(listener);
        GSCPubCommon.getInstance().openArchiveManager(Start.top(), "s1", "Hero", 1L, listener);
        Start.pump(1500, 30000);
        assertEquals("ArchiveManagerActivity", Start.top().getClass().getSimpleName());
    }

    @Test
    public void pushToTheLoggedInPlayerIsShown() throws Exception {
        Player.login(listener);
        String uid = GSCPub.getInstance().getLoginUser().uid;
        for (int i = 0; i < 100 && !String.valueOf(server.table("push_devices").values()).contains("uid=" + uid); i++) Start.pump(100, 100);
        FormBody form = new FormBody.Builder().add("uid", uid).add("title", "体力已回满").build();
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/x/push/send").post(form).build()).execute()) {
            assertEquals(1, new JSONObject(r.body().string()).getJSONObject("data").getInt("devices"));
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        GSCPubCommon.getInstance().appOnline(Start.top());
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) Start.pump(100, 100);
        assertEquals("体力已回满", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aceReportsTheUserItWasGiven() {
        final AtomicReference<String> heard = new AtomicReference<>();
        GSCPubCommon.initAce(101, "ace-key");
        GSCPubCommon.registerAceInfoReceiver(new IAceInfoReceiver() {
            @Override
            public void onReceive(int type, String info) {
                heard.set(info);
            }
        });
        GSCPubCommon.setAceUserInfo(1, "42");
        assertTrue(heard.get(), heard.get().contains("\"uid\":\"42\""));
        assertNotNull(GSCPubCommon.decAceInfo("x"));
    }

    /** The account SDK's login screen, as its own helper opens it for a caller (pid 77). */
    static Login_RegActivity openAccountLogin() throws Exception {
        new LoginResultHelper(Start.top()).startLogin(77);
        Start.pump(1500, 30000);
        return (Login_RegActivity) Start.top();
    }

    /** An account of the account server, by uid, with its phone. */
    Map<String, String> account(String uid, String tel) {
        Map<String, String> a = new java.util.concurrent.ConcurrentHashMap<>();
        a.put("uid", uid);
        a.put("uname", "u" + uid);
        a.put("tel", tel);
        a.put("pwd", "old-pass1");
        server.<Map<String, String>>table("ox_accounts").put(uid, a);
        return a;
    }

    @Test
    public void storedAccountsAutoLoginHandsBackItsUidAndToken() throws Exception {
        account("4243", "13800138001");
        server.<String>table("tokens").put("tok4243", "4243");
        UserParcelable user = new UserParcelable();
        user.uid_long = 4243;
        user.access_token = "tok4243";
        user.nickname = "u4243";
        new AccountModel(RuntimeEnvironment.getApplication()).save(user);
        Login_RegActivity screen = openAccountLogin();
        // The license page's answer for an auto login the player agreed to.
        screen.onActivityResult(Login_RegActivity.licenseRequestCode, 1007, null);
        JSONObject result = new JSONObject(LoginResultHelper.results.get(77));
        assertEquals("4243", result.getString("uid"));
        assertEquals("tok4243", result.getString("access_token"));
    }

    @Test
    public void phoneRegisterGoesOnToItsCodePageOnceTheCodeIsSent() throws Exception {
        Login_RegActivity screen = openAccountLogin();
        screen.switchPage(1);
        Start.command("type obratix_phoneInput 13900139000");
        screen.authIdNumberClearPanel.performClick();
        Start.pump(1500, 30000);
        assertEquals(2, screen.pageState);
        assertEquals(android.view.View.VISIBLE, screen.codePanel.getVisibility());
        assertEquals("13900139000", screen.captchaTipText.getText().toString());
    }
}
