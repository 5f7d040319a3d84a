package com.obratix.android.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.calvalio.base.utils.accountmove.UserParcelable;
import com.obratix.android.activity.Login_RegActivity;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.model.AccountModel;
import com.obratix.android.utils.LogUtils;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands an account screen's result to the caller that opened it. Keyed by the caller's
 * "CallingPid": the screen puts the JSON result in results and wakes the caller waiting on its
 * lock object in locks.
 */
public class LoginResultHelper {
    public static final Map<Integer, String> results = new ConcurrentHashMap<>();
    public static final Map<Integer, String> resultMap = results;
    public static final Map<Integer, Integer> locks = new ConcurrentHashMap<>();
    public static final Map<Integer, Integer> lockMap = locks;
    public static final Map<Integer, CallbackListener> callbacks = new ConcurrentHashMap<>();

    public final Activity activity;

    public LoginResultHelper(Activity activity) {
        this.activity = activity;
    }

    private static void deliver(int pid, JSONObject result) {
        results.put(pid, result.toString());
        Integer lock = locks.get(pid);
        if (lock != null) {
            synchronized (lock) {
                lock.notifyAll();
            }
        }
    }

    /** The stored account as the login result. */
    public void sendResult(int pid) {
        UserParcelable user = new AccountModel(activity).getUser();
        try {
            deliver(pid, new JSONObject().put("result", "1").put("uid", String.valueOf(user.uid_long)).put("username", user.nickname)
                    .put("access_token", user.access_token).put("expire_times", user.expire_in).put("refresh_token", user.refresh_token));
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    public void sendResult(int pid, String resultCode, String message, String uid, String extra) {
        try {
            deliver(pid, new JSONObject().put("result", resultCode).put("message", message).put("uid", uid).put("extra", extra));
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
    }

    /** Opens the login screen again for the same caller. */
    public void startLogin(int pid) {
        activity.startActivity(new Intent(activity, Login_RegActivity.class).putExtras(activity.getIntent())
                .putExtra("intent", "login").putExtra("CallingPid", pid));
    }

    /** A key a child page passed back; back leaves the current page. */
    public void handleKey(int keyCode, boolean fromChild) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fromChild) {
            activity.onBackPressed();
        }
    }
}
