package com.calvalio.real;

import com.base.router.launcher.Router;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.pub.GSCPub;
import com.calvalio.pub.GSCPubCommon;
import com.obratix.android.callbacklistener.CallbackListener;

import standin.Start;
import standin.server.GameServer;
import standin.server.LoginRoutes;

/** What the player does in these tests: log in with a new account through the SDK's screens, open a routed screen. */
public final class Player {
    public static void login() throws Exception {
        login(new Start.Told());
    }

    /** Logs in with a new account; the SDK answers listener. */
    public static void login(CallbackListener listener) throws Exception {
        String n = String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
        String name = "player" + n;
        LoginRoutes.account(GameServer.start(), name, "137" + n, "secret123");
        // A player from an earlier test in this process is logged out first, so the new account logs in.
        if (GSCPub.getInstance().getLoginUser() != null) GSCPubCommon.getInstance().logout(listener);
        GSCPubCommon.getInstance().login(listener);
        signIn(name);
    }

    /** On the login screens the SDK shows: signs in with the account's name and password. */
    public static void signIn(String name) throws Exception {
        Start.pump(1500, 30000);
        // After an earlier login in this process the login record screen comes first; changing account leads to the phone login.
        if (Start.top().getClass().getSimpleName().equals("LoginRecordActivity")) {
            Start.command("click tv_gsc_record_login_change");
            Start.pump(1500, 30000);
        }
        ((GSCheckTextView) Start.find("tv_gsc_phone_terms")).setChecked(true);
        ((PhoneLoginActivity) Start.top()).accountLoginIcon.performClick();
        Start.pump(1500, 30000);
        Start.command("type et_gsc_account " + name);
        Start.command("type et_gsc_account_pwd secret123");
        Start.command("click tv_gsc_account_login");
        Start.pump(1500, 30000);
        Start.command("wait 4");
    }

    /** Opens a routed screen for the logged-in player, as the SDK's flows do. */
    public static void open(String path) throws Exception {
        Router.getInstance().build(path).withParcelable("model", GSCPub.getInstance().getLoginUser()).navigation(Start.top());
        Start.pump(1500, 30000);
    }
}
