package com.calvalio.account_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.router.launcher.Router;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.oauth_login.OAuthLoginActivity;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pub.R;
import com.jallevan.net.ConfigPresenter;
import com.obratix.android.callbacklistener.ExitCallbackListener;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import standin.Start;
import standin.server.GameServer;
import standin.server.LoginRoutes;

/** The login screens' flows, from GSCPubCommon.login (or the flow's own entry) to the listener, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowsTest {
    static final String PHONE = "13800138000";
    GameServer server;
    final Start.Told listener = new Start.Told();
    final AtomicReference<String> answer = listener.answer;
    final AtomicReference<Bundle> data = listener.data;

    @Before
    public void launch() throws Exception {
        Start.freshInstall();
        server = Start.launch();
    }

    @After
    public void stop() {
        server.stop();
    }

    void login() throws Exception {
        answer.set(null);
        GSCPubCommon.getInstance().login(listener);
        Start.pump(1500, 30000);
    }

    void type(String id, String text) throws Exception {
        Start.command("type " + id + " " + text);
    }

    void click(String id) throws Exception {
        Start.command("click " + id);
        Start.pump(1500, 30000);
    }

    void agree(String id) {
        ((GSCheckTextView) Start.find(id)).setChecked(true);
    }

    String sms(String to) {
        return server.<String>table("sms").get(to);
    }

    Map<String, String> byTel(String tel) {
        for (Map<String, String> a : server.<Map<String, String>>table("accounts").values()) {
            if (tel.equals(a.get("tel"))) return a;
        }
        return null;
    }

    void loggedInAs(Map<String, String> account) throws Exception {
        // The welcome screen answers the listener after its few seconds.
        Start.command("wait 4");
        assertEquals("success", answer.get());
        assertEquals(account.get("uid"), data.get().getString("uid"));
        assertEquals(account.get("uid"), server.<String>table("tokens").get(data.get().getString("access_token")));
    }

    /** Phone login: an empty number sends nothing; the SMS code logs in (and registers the number). */
    @Test
    public void smsCodeLogin() throws Exception {
        login();
        click("tv_gsc_phone_next");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gsc_string_tip_phone_input), ShadowToast.getTextOfLatestToast());
        assertTrue(server.<String>table("sms").isEmpty());
        type("et_gsc_phone_num", PHONE);
        agree("tv_gsc_phone_terms");
        click("tv_gsc_phone_next");
        click("tv_gsc_sms_submit");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gsc_string_tip_sms_input), ShadowToast.getTextOfLatestToast());
        assertTrue(server.<String>table("tokens").isEmpty());
        type("et_gsc_sms_code", sms(PHONE));
        click("tv_gsc_sms_submit");
        loggedInAs(byTel(PHONE));
        // The first login goes through the ad channel's task provider to the collector.
        String logs = "";
        for (int i = 0; i < 60 && !logs.contains("CONVERSION_LOGIN"); i++) {
            Start.pump(250, 250);
            logs = String.valueOf(server.table("track_logs").values());
        }
        assertTrue(logs, logs.contains("CONVERSION_LOGIN"));
    }

    /** Registration from the account login screen by phone and code. */
    @Test
    public void registerByPhone() throws Exception {
        login();
        agree("tv_gsc_phone_terms");
        ((PhoneLoginActivity) Start.top()).accountLoginIcon.performClick();
        Start.pump(1500, 30000);
        click("tv_gsc_reg_account");
        type("et_gsc_reg_num", "13900139000");
        agree("tv_gsc_reg_terms");
        click("tv_gsc_phone_reg_code");
        type("et_gsc_sms_reg_code", sms("13900139000"));
        click("tv_gsc_sms_reg_submit");
        loggedInAs(byTel("13900139000"));
    }

    /** Account and password: a wrong password shows the server's message, the right one logs in. */
    @Test
    public void accountPasswordLogin() throws Exception {
        Map<String, String> alice = LoginRoutes.account(server, "alice", "13700137000", "secret123");
        login();
        agree("tv_gsc_phone_terms");
        ((PhoneLoginActivity) Start.top()).accountLoginIcon.performClick();
        Start.pump(1500, 30000);
        type("et_gsc_account", "alice");
        type("et_gsc_account_pwd", "wrong");
        click("tv_gsc_account_login");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type("et_gsc_account_pwd", "secret123");
        click("tv_gsc_account_login");
        loggedInAs(alice);
    }

    /** Showing the password keeps the field a text field. */
    @Test
    public void shownPasswordStaysText() throws Exception {
        login();
        agree("tv_gsc_phone_terms");
        ((PhoneLoginActivity) Start.top()).accountLoginIcon.performClick();
        Start.pump(1500, 30000);
        click("cb_gsc_pwd");
        click("cb_gsc_pwd");
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) Start.find("et_gsc_account_pwd")).getInputType() & InputType.TYPE_MASK_CLASS);
    }

    /** A second login with a saved session logs in automatically. */
    @Test
    public void autoLoginWithSavedAccount() throws Exception {
        smsCodeLogin();
        login();
        loggedInAs(byTel(PHONE));
    }

    /** After a logout the login record is offered; picking it logs in again. */
    @Test
    public void loginRecordPick() throws Exception {
        smsCodeLogin();
        GSCPubCommon.getInstance().logout(listener);
        login();
        click("tv_gsc_record_login");
        loggedInAs(byTel(PHONE));
    }

    /** A recorded account whose session the server dropped must log in again by password. */
    @Test
    public void loginFailureAndRetry() throws Exception {
        Map<String, String> bob = LoginRoutes.account(server, "bob", "13600136000", "secret123");
        accountLogin("bob", "secret123");
        GSCPubCommon.getInstance().logout(listener);
        server.<String>table("tokens").clear();
        login();
        click("tv_gsc_record_login");
        type("et_gsc_account_pwd_re", "secret123");
        click("tv_gsc_account_login_re");
        loggedInAs(bob);
    }

    void accountLogin(String name, String pwd) throws Exception {
        login();
        agree("tv_gsc_phone_terms");
        ((PhoneLoginActivity) Start.top()).accountLoginIcon.performClick();
        Start.pump(1500, 30000);
        type("et_gsc_account", name);
        type("et_gsc_account_pwd", pwd);
        click("tv_gsc_account_login");
        Start.command("wait 4");
    }

    /** Tourist login, then the upgrade binds a phone to the same account. */
    @Test
    public void touristLoginAndUpgrade() throws Exception {
        login();
        agree("tv_gsc_phone_terms");
        ((PhoneLoginActivity) Start.top()).visitorLoginIcon.performClick();
        Start.command("wait 4");
        type("et_gsc_upgrade_phone", "13500135000");
        agree("tv_gsc_upgrade_terms");
        click("tv_gsc_upgrade_code");
        type("et_gsc_bind_sms_code", sms("13500135000"));
        click("tv_gsc_bind_submit");
        click("tv_gsc_bind_success_known");
        loggedInAs(byTel("13500135000"));
    }

    /** One-key login: the operator's token for this SIM's number logs in once the terms are agreed in the dialog. */
    @Test
    public void oneKeyLogin() throws Exception {
        ShadowTelephonyManager sim = Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        sim.setSimOperator("46000");
        sim.setLine1Number("13000130000");
        server.<String>table("config").put("config_quick_login", "{\"quick_login_switch\":\"true\",\"quick_login_limit\":\"5\",\"mobile_appid\":\"cm-app\",\"mobile_appkey\":\"cm-key\"}");
        // The config is read at start; the SDK asks for it again, and the login waits for its answer.
        CountDownLatch read = new CountDownLatch(1);
        ConfigPresenter.getConfig(data -> read.countDown());
        for (int i = 0; i < 300 && read.getCount() > 0; i++) Start.pump(100, 100);
        login();
        click("tv_gsc_one_key");
        click("tv_gs_dialog_onekey_submit");
        loggedInAs(byTel("13000130000"));
    }

    /** Apple sign-in of a new Apple id: bind a phone by code, then the account logs in. */
    @Test
    public void appleLoginWithPhoneBind() throws Exception {
        login();
        String payload = Base64.encodeToString("{\"sub\":\"apple-001\"}".getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
        Router.getInstance().build("/gsc_apple_library/AppleLoginActivity").withString("id_token", "h." + payload + ".s").navigation(Start.top());
        Start.pump(1500, 30000);
        type("et_gsc_apple_phone", "13400134000");
        agree("tv_gsc_apple_terms");
        click("tv_gsc_apple_code");
        type("et_gsc_apple_sms_code", sms("13400134000"));
        click("tv_gsc_apple_bind_submit");
        click("tv_gs_apple_bind_success_known");
        Map<String, String> a = byTel("13400134000");
        assertEquals("apple-001", a.get("open_id"));
        loggedInAs(a);
    }

    /** OAuth: the video app's authorization hands a key that the server exchanges for an account. */
    @Test
    public void oauthLogin() throws Exception {
        login();
        Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity").navigation(Start.top());
        Start.pump(1500, 30000);
        ((OAuthLoginActivity) Start.top()).onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("access_key", "video-app-key").putExtra("code", "video-app-key"));
        Start.command("wait 4");
        assertEquals("success", answer.get());
        assertNotNull(server.<String>table("tokens").get(data.get().getString("access_token")));
    }

    /**
     * Forgot password, opened as the account screen does while jigsaw pages are on: the container has no page
     * config and falls back to the select page; code to the bound phone, new password, then login.
     */
    @Test
    public void forgotPasswordThroughJigsaw() throws Exception {
        Map<String, String> carol = LoginRoutes.account(server, "carol", "13300133000", "oldpass1");
        login();
        Router.getInstance().build("/gsc_jigsaw/ContainerActivity").withString("page_name", "forget")
                .withString("rollback_path", "/gsc_pwd_forgot_library/ForgotPwdSelectActivity").navigation(Start.top());
        Start.pump(1500, 30000);
        click("tv_gs_through_phone");
        type("et_gsc_phone_input", "13300133000");
        click("tv_gs_forgot_pwd_code");
        type("et_gsc_sms_code_re", sms("13300133000"));
        click("tv_gsc_sms_submit_re");
        type("et_gsc_forgot_pwd_input", "newpass1");
        type("et_gsc_forgot_re_pwd_input", "other");
        click("tv_gs_submit_update");
        assertEquals("oldpass1", carol.get("pwd"));
        type("et_gsc_forgot_re_pwd_input", "newpass1");
        click("tv_gs_submit_update");
        assertEquals("newpass1", carol.get("pwd"));
        click("tv_gs_login_immediately");
        loggedInAs(carol);
    }

    /** Account protection shows the bound phone; modifying the password needs its code. */
    @Test
    public void accountProtectAndModifyPassword() throws Exception {
        Map<String, String> dave = LoginRoutes.account(server, "dave", "13200132000", "oldpass1");
        accountLogin("dave", "oldpass1");
        GSCPubCommon.getInstance().accountProtect(listener);
        Start.pump(1500, 30000);
        assertEquals("132****2000", ((TextView) Start.find("tv_gsc_userMobile")).getText().toString());
        click("tv_gs_account_pro_update_pwd");
        click("tv_gs_through_safe_phone");
        click("tv_gs_sms_get_code");
        type("tv_gsc_phone_sms_input", sms("13200132000"));
        click("tv_gs_authentication_phone_next");
        type("et_gsc_modify_pwd_input", "newpass2");
        type("et_gsc_modify_re_pwd_input", "newpass2");
        click("tv_gs_update_pwd_submit");
        assertEquals("newpass2", dave.get("pwd"));
    }

    /** A login that needs a captcha: the image code the server drew lets the login through. */
    @Test
    public void captchaCheck() throws Exception {
        server.<String>table("config").put("login_captcha", "1");
        Map<String, String> erin = LoginRoutes.account(server, "erin", "13100131000", "secret123");
        accountLogin("erin", "secret123");
        assertNotNull(((ImageView) Start.find("iv_gsc_image_captcha")).getDrawable());
        type("et_gsc_image_captcha", server.<String>table("captchas").values().iterator().next());
        click("tv_gsc_image_submit");
        loggedInAs(erin);
    }

    /** Closed beta: the login waits for a valid activation code. */
    @Test
    public void activation() throws Exception {
        server.<String>table("config").put("activate", "1");
        server.<String>table("activate_codes").put("BETA-1", "");
        login();
        type("et_gsc_phone_num", PHONE);
        agree("tv_gsc_phone_terms");
        click("tv_gsc_phone_next");
        type("et_gsc_sms_code", sms(PHONE));
        click("tv_gsc_sms_submit");
        click("tv_gsc_active");
        assertNull(answer.get());
        type("et_gsc_activate", "BETA-1");
        click("tv_gsc_active");
        loggedInAs(byTel(PHONE));
        assertEquals("1", byTel(PHONE).get("activated"));
    }

    /** Account closure: verify by code, apply, and the game is told; the account then waits for its closure. */
    @Test
    public void accountUnregister() throws Exception {
        smsCodeLogin();
        GSCPubCommon.getInstance().closeAccountWithUserInfo("role-1", listener);
        Start.pump(1500, 30000);
        click("tv_gsc_account_unregister_desc");
        click("tv_gsc_account_unregister_record_abandon");
        click("tv_gsc_account_unregister_agreement_agree");
        click("tv_gsc_account_unregister_verify_get_code");
        type("et_gsc_account_unregister_verify_code", sms(PHONE));
        click("tc_gsc_account_unregister_apply");
        click("tv_gsc_account_unregister_verify_apply");
        click("tv_gsc_account_unregister_ending_continue");
        assertTrue(data.get().getString("data").contains("\"enabled\":\"true\""));
        assertNotNull(byTel(PHONE).get("close_time"));
        assertFalse(server.<String>table("tokens").containsValue(byTel(PHONE).get("uid")));
    }

    /** Account closure in its own see-through screen: closing the dialogs closes that screen too. */
    @Test
    public void closingTheAccountClosureDialogsClosesItsScreen() throws Exception {
        Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterEmptyActivity").withString("game_role", "role-1").navigation(Start.top());
        Start.pump(1500, 30000);
        Activity host = Start.top();
        click("iv_gs_title_close");
        assertTrue(host.isFinishing());
    }

    /** Exit: confirming answers the game's exit listener. */
    @Test
    public void exit() throws Exception {
        final AtomicReference<String> exited = new AtomicReference<>();
        GSCPubCommon.getInstance().exit(new ExitCallbackListener() {
            @Override
            public void onExit() {
                exited.set("exit");
            }
        });
        Start.pump(1500, 30000);
        click("tv_gs_exit_submit");
        assertEquals("exit", exited.get());
    }
}
