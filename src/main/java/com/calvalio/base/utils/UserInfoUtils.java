package com.calvalio.base.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.base.commonlib.callback.CallbackManager;
import com.base.imageloader.ImageLoader;
import com.base.router.launcher.Router;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.service.UserInfoService;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user, login-type checks, and the answers handed back to the game.
 */
public class UserInfoUtils {
    public static final String TOURIST = "5";

    public static boolean isTourist(String loginType) {
        return TOURIST.equals(loginType);
    }

    public static boolean isNoTourist(String loginType) {
        return !isTourist(loginType);
    }

    /** The logged-in user, or null. */
    public static UserInfoModel isLogin() {
        try {
            UserInfoService service = (UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation();
            return service == null ? null : service.getUserInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean hasLoginState() {
        UserInfoModel user = isLogin();
        return user != null && !TextUtils.isEmpty(user.access_key);
    }

    public static UserInfoModel getCacheUserInfo(Context context, String uid) {
        return UserDbManager.getInstance().getUserByUid(uid);
    }

    /**
     * For a paid game whose user has not bought it: opens the purchase page and returns true, so
     * the login stops there.
     */
    public static boolean paid(UserInfoModel user, Context context) {
        if (!UpDataModel.isPaidGame || user == null || "1".equals(user.h5_paid_download)) return false;
        Router.getInstance().build("/gsc_paid_library/PaidActivity").withParcelable("userInfo", user).navigation(context);
        return true;
    }

    public static void setImage(ImageView view, UserInfoModel user, Context context) {
        if (user == null || TextUtils.isEmpty(user.face)) return;
        ImageLoader.with(context).load(user.face).placeholder(ResourceUtil.getDrawableId(context, "gsc_default_head")).into(view);
    }

    static void log(String service, String page, Map<String, String> params) {
        try {
            ILogService logService = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            logService.logData(service, page, "3", params);
        } catch (Throwable ignored) {
        }
    }

    public static void logExData(String page, Throwable e) {
        Log.w("GSC", page, e);
        Map<String, String> params = new HashMap<>();
        params.put("message", String.valueOf(e));
        log("exception", page, params);
    }

    public static void logData(String code, String message) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("message", message);
        log("net", "error", params);
    }

    public static void trackData(String event) {
        log(event, event, new HashMap<String, String>());
    }

    public static void callback2Game(String action, CallBackModel model) {
        ActivityManager.getInstance().finishAllActivity();
        Bundle msg = new Bundle();
        msg.putString("result", new Gson().toJson(model));
        msg.putString("data", model.data);
        msg.putString("code", model.code);
        msg.putString("message", model.msg);
        CallbackManager.getInstance().getCallback().callback(action, msg);
    }

    public static void callback2GameSuccess(String data) {
        callback2Game("key_login", new CallBackModel("0", "用户登录成功", data));
    }

    public static void callback2GameClose() {
        callback2GameClose("6002", "用户取消登录");
    }

    public static void callback2GameClose(String code, String msg) {
        callback2Game("key_login", new CallBackModel(code, msg, ""));
    }

    public static void callback2GameExit() {
        ActivityManager.getInstance().finishAllActivity();
        CallbackManager.getInstance().getCallback().callback("key_exit", null);
    }
}
