package com.calvalio.pub;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.base.commonlib.callback.CallbackManager;
import com.base.router.launcher.Router;
import com.base.socializelib.config.SharePlatform;
import com.base.socializelib.interfcace.ShareLisener;
import com.base.socializelib.share.shareparam.BaseShareParam;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.LoginController;
import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.interfaces.In2Callback;
import com.calvalio.base.model.CallBackModel;
import com.calvalio.base.model.CaptchaH5Model;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.ResultCallback;
import com.calvalio.base.service.IAdTasksService;
import com.calvalio.base.service.ICashierService;
import com.calvalio.base.service.IFroceTaTService;
import com.calvalio.base.service.ILoginQRScanService;
import com.calvalio.base.service.IPremiumService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.floatball.api.IFloatingService;
import com.calvalio.progurad.CloudStorageFacade;
import com.calvalio.progurad.H5ViewProvider;
import com.calvalio.progurad.LivePanel;
import com.calvalio.progurad.UserInfoProvider;
import com.calvalio.pub.heartbeat.Config;
import com.calvalio.pub.live.LiveWebViewFactory;
import com.calvalio.pub.provider.LiveFeatureProvider;
import com.calvalio.rn.RnLibLoader;
import com.dorrelix.service.IShareService;
import com.gs.general.base.model.UserInfo;
import com.gs.general.base.service.IBLiveService;
import com.gs.general.live.BLivePanel;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.obratix.android.SdkManager;
import com.obratix.android.callbacklistener.CallbackListener;
import com.obratix.android.callbacklistener.ExitCallbackListener;
import com.obratix.android.callbacklistener.ObraTixError;
import com.quanono.GSCPushHelper;
import com.quanono.PushCallBack;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * The SDK's engine behind GSCPubCommon: each call is handed to the route chain, screen, provider
 * or server request that serves it, and the outcome comes back to the caller's Callback. Screens
 * answer through CallbackManager keys ("key_login", "key_pay" ...), whose bundles carry "code"
 * ("0" for success), "data" and "result" (the CallBackModel as JSON).
 */
public class GSCPub {
    private static volatile GSCPub instance;
    /** True while the game wants the heartbeat; appOffline pauses it and appOnline resumes it. */
    private boolean heartWanted;

    public static GSCPub getInstance() {
        if (instance == null) {
            synchronized (GSCPub.class) {
                if (instance == null) {
                    instance = new GSCPub();
                }
            }
        }
        return instance;
    }

    public static HashMap<String, String> buildReactFlags() {
        HashMap<String, String> flags = new HashMap<>();
        flags.put("react_enabled", RnLibLoader.getInstance().isReactEnabled() ? "1" : "0");
        return flags;
    }

    /** The quick (operator) login switch of the server config, "0" when none was received. */
    public static String getQuickLoginSwitch() {
        try {
            ConfigResModel.QuickConfigInfo info = new Gson().fromJson(GSCBaseConfig.getInstance().config.config_quick_login, ConfigResModel.QuickConfigInfo.class);
            if (info != null && !TextUtils.isEmpty(info.quick_login_switch)) {
                return info.quick_login_switch;
            }
        } catch (Throwable ignored) {
        }
        return "0";
    }

    @SuppressWarnings("unchecked")
    private static <T> T service(String path) {
        try {
            return (T) Router.getInstance().build(path).navigation();
        } catch (Throwable e) {
            Log.e("GSCPub", "no service " + path, e);
            return null;
        }
    }

    private static String failure(String code, String msg) {
        return new Gson().toJson(new CallBackModel(code, msg, ""));
    }

    /** Registers key to answer callback: code "0" hands on the bundle's successKey value, anything else its "result". */
    private static void listen(String key, final String successKey, final Callback callback) {
        CallbackManager.getInstance().registerCallback(key, new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                if (callback == null) {
                    return;
                }
                if (data != null && "0".equals(data.getString("code"))) {
                    callback.onSuccess(data.getString(successKey));
                } else {
                    callback.onFailed(data == null ? failure("2001", "sdk internal error") : data.getString("result", failure(data.getString("code"), data.getString("message"))));
                }
            }
        });
    }

    private static Activity currentActivity() {
        Activity activity = CommonUtils.getCurrentActivity();
        return activity != null ? activity : CommonUtils.getHostActivity();
    }

    /** Posts params to the SDK's business hosts; a body with code 0 goes to onSuccess, any other answer to onFailed as a CallBackModel. */
    private static void post(String path, Map<String, Object> params, final Callback callback) {
        UserInfoModel user = UserInfoUtils.isLogin();
        if (user != null) {
            params.put("uid", user.uid);
            params.put("access_key", user.access_key);
        }
        CommonInterface.requestPost(params, GSCBaseConfig.getInstance().getHostList(), path, new StringCallback() {
            @Override
            public void onSuccess(Request request, String body) {
                if (callback == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(body);
                    if (json.optInt("code", -1) == 0) {
                        callback.onSuccess(body);
                    } else {
                        callback.onFailed(failure(json.optString("code"), json.optString("message")));
                    }
                } catch (Throwable e) {
                    callback.onFailed(failure("2001", "服务器返回数据异常"));
                }
            }

            @Override
            public void onError(Request request, HttpException error) {
                if (callback != null) {
                    callback.onFailed(failure(String.valueOf(error.getErrorCode()), "网络请求失败"));
                }
            }
        });
    }

    public void initPush(Application application) {
        GSCPushHelper.initPush(application);
    }

    public void startDefaultPush() {
        GSCPushHelper.startPushDefault();
    }

    public void startPush(PushCallBack pushCallBack) {
        GSCPushHelper.startPush(pushCallBack);
    }

    /**
     * Runs once the agreement is accepted and again when init finishes: the account SDK (its exit
     * ends the game like the SDK's own exit), ad tasks, cashier config and the live panel.
     */
    public void initSdk(Activity activity) {
        SdkManager.init(activity, new ExitCallbackListener() {
            @Override
            public void onExit() {
                UserInfoUtils.callback2GameExit();
            }
        });
        IAdTasksService adTasks = service("/gsc_adtasks/AdsTaskProvider");
        if (adTasks != null) {
            adTasks.initAdTask(activity);
        }
        ICashierService cashier = service("/gsc_cashier_native_library/cashierService");
        if (cashier != null) {
            cashier.fetchCashierConfig();
        }
        BLivePanel.getInstance().setH5ViewProvider(new H5ViewProvider() {
            @Override
            public LivePanel createView(Activity host) {
                return new LiveWebViewFactory(host);
            }
        });
        BLivePanel.getInstance().setUserInfoProvider(new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo() {
                UserInfoModel user = getLoginUser();
                UserInfo info = new UserInfo();
                if (user != null) {
                    info.userId = user.uid;
                    info.userName = user.uname;
                    info.accessToken = user.access_key;
                }
                return info;
            }
        });
        BLivePanel.getInstance().init(activity, UpDataModel.getGame_id(), UpDataModel.appKey, UpDataModel.getChannel_id(),
                GSCBaseConfig.getInstance().getHostList(), new LiveFeatureProvider());
        CloudStorageFacade.getInstance().init(activity, UpDataModel.getGame_id(), UpDataModel.versionName(), UpDataModel.getChannel_id(),
                GSCBaseConfig.getInstance().getHostList());
    }

    public void showFloatingBall() {
        IFloatingService floating = service("/gsc_float_ball_library/FloatingInterface");
        Activity host = CommonUtils.getHostActivity();
        if (floating != null && host != null) {
            floating.attachToWindow(host.getWindow());
        }
    }

    public void loginByCode(Callback callback) {
        listen("key_login", "data", callback);
        LoginController.getInstance().startLogin(null);
    }

    public void loginByQrCode(Callback callback) {
        listen("key_login", "data", callback);
        LoginController.getInstance().startLogin("qrcode");
    }

    public void logout() {
        UserInfoService userInfoService = service("/auth/user_info_service");
        if (userInfoService != null) {
            userInfoService.clearCurrentUserLoginState();
            userInfoService.setUserInfo(null);
        }
        LoginController.getInstance().clearLoginType();
        UpDataModel.clearUidAndAK();
        GSCPushHelper.triggerUpdateUserInfo(true);
    }

    public UserInfoModel getLoginUser() {
        return UserInfoUtils.isLogin();
    }

    public void payToCashier(OrderReqModel order, Callback callback) {
        listen("key_pay", "result", callback);
        ICashierService cashier = service("/gsc_cashier_native_library/cashierService");
        if (cashier == null) {
            callback.onFailed(failure("2001", "cashier unavailable"));
            return;
        }
        cashier.processToCashier(order, getLoginUser());
    }

    /** The anti-addiction pay screen checks the pay limits first and then opens the cashier. */
    public void payWithAntiAddiction(OrderReqModel order, Callback callback) {
        listen("key_pay", "result", callback);
        Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity")
                .withParcelable("key_req", order).withParcelable("model", getLoginUser()).navigation(currentActivity());
    }

    public void getUserInfo(Callback callback) {
        UserInfoModel user = getLoginUser();
        if (user != null && !TextUtils.isEmpty(user.uid)) {
            callback.onSuccess(new Gson().toJson(user));
        } else {
            callback.onFailed(failure("3002", "未登录或者登录已过期"));
        }
    }

    public void showPrivacyAgreement(Callback callback) {
        openAgreement(BaseConfigHolder.getInstance().getPrivacyUrl(), callback);
    }

    public void showLicenceAgreement(Callback callback) {
        openAgreement(BaseConfigHolder.getInstance().getLicenceUrl(), callback);
    }

    private void openAgreement(String url, final Callback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onFailed(failure("2001", "agreement url is empty"));
            return;
        }
        CallbackManager.getInstance().registerCallback("cb_web", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                callback.onSuccess(data == null ? "" : data.getString("bundle_web_value"));
            }
        });
        Router.getInstance().build("/gsc_agreement_library/AgreementWebActivity").withString("url", url).navigation(currentActivity());
    }

    public void showGeetest(final Callback callback) {
        CallbackManager.DataCallback answer = new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                CaptchaH5Model model = data == null ? null : (CaptchaH5Model) data.getParcelable("cb_captcha");
                if (model != null) {
                    callback.onSuccess(new Gson().toJson(model));
                } else {
                    callback.onFailed(failure("2001", "captcha cancelled"));
                }
            }
        };
        CallbackManager.getInstance().registerCallback("cb_captcha_initiative_pub", answer);
        // An image captcha's screen answers on the plain key.
        CallbackManager.getInstance().registerCallback("cb_captcha", answer);
        Router.getInstance().build("/gsc_captcha_library/CaptchaActivity").withString("key_captcha_type", "captcha_initiative_pub").navigation(currentActivity());
    }

    private static final Callback LOG = new Callback() {
        @Override
        public void onSuccess(String data) {
        }

        @Override
        public void onFailed(String error) {
            Log.e("GSCPub", "report failed: " + error);
        }
    };

    public void createRole2(String serverId, String roleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("server_id", serverId);
        params.put("role_id", roleId);
        post(CommonInterface.CREATE_ROLE, params, LOG);
    }

    public void notifyZone2(String serverId, String serverName, String roleId, String roleName) {
        UpDataModel.cpServerId = serverId;
        UpDataModel.cpServerName = serverName;
        UpDataModel.roleId = roleId;
        UpDataModel.role = roleName;
        Map<String, Object> params = new HashMap<>();
        params.put("server_id", serverId);
        params.put("server_name", serverName);
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        post(CommonInterface.NOTIFY_ZONE, params, LOG);
    }

    /** Opens the exit screen; its "key_loginout_exit" answer means the player chose to leave. */
    public void addExitListener(final ExitListener listener) {
        CallbackManager.getInstance().registerCallback("key_loginout_exit", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                if (listener != null) {
                    listener.onExit();
                }
            }
        });
        Router.getInstance().build("/gsc_login_out_library/LoginOutActivity").navigation(currentActivity());
    }

    public void appOnline(Activity activity) {
        GSCPushHelper.reportForeground();
        IFloatingService floating = service("/gsc_float_ball_library/FloatingInterface");
        if (floating != null) {
            floating.attachToWindow(activity.getWindow());
        }
        if (heartWanted) {
            activity.startService(new Intent(activity, Config.SERVICE_CLASS));
        }
    }

    public void appOffline(Activity activity) {
        activity.stopService(new Intent(activity, Config.SERVICE_CLASS));
    }

    public void appDestroy(Activity activity) {
        stopHeartBeat(activity);
    }

    public void startHeartBeat(Activity activity) {
        heartWanted = true;
        activity.startService(new Intent(activity, Config.SERVICE_CLASS));
    }

    public void stopHeartBeat(Activity activity) {
        heartWanted = false;
        activity.stopService(new Intent(activity, Config.SERVICE_CLASS));
    }

    public boolean isLiveSwitchOn() {
        return new LiveFeatureProvider().isReady();
    }

    public void startLive(Callback callback) {
        UserInfoModel user = getLoginUser();
        IBLiveService live = service("/gs_live/BLiveService");
        if (!isLiveSwitchOn() || user == null || live == null) {
            callback.onFailed(failure("2001", user == null ? "未登录或者登录已过期" : "直播未开启"));
            return;
        }
        live.canOpenLiveVideo(user.uid, user.uname, user.face, user.access_key);
        callback.onSuccess(user.uid);
    }

    public String getAdChannelId(Context context) {
        try {
            return new JSONObject(UpDataModel.getAd_info()).optString("track_ad_channel_id");
        } catch (Throwable e) {
            return "";
        }
    }

    public void accountProtect(Callback callback) {
        if (getLoginUser() == null) {
            callback.onFailed(failure("3002", "未登录或者登录已过期"));
            return;
        }
        // The screen only closes, with its close code ("6005" cancelled, "6003" log in again), which is the result.
        CallbackManager.getInstance().registerCallback("key_protect", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                callback.onSuccess(data.getString("result"));
            }
        });
        Router.getInstance().build("/gsc_account_protect_library/AccountProtectActivity").navigation(currentActivity());
    }

    public void queryFriendsAuth(Callback callback) {
        post(CommonInterface.BILI_FRIENDS_AUTH_QUERY, new HashMap<String, Object>(), callback);
    }

    public void cancelFriendsAuth(Callback callback) {
        post(CommonInterface.BILI_FRIENDS_AUTH_CANCEL, new HashMap<String, Object>(), callback);
    }

    public void share(Activity activity, BaseShareParam param, ShareLisener listener) {
        IShareService share = service("/share/share");
        if (share != null) {
            share.share(activity, param, listener);
        }
    }

    public void shareToPlatform(Activity activity, SharePlatform platform, BaseShareParam param, ShareLisener listener) {
        IShareService share = service("/share/share");
        if (share != null) {
            share.share(activity, platform, param, listener);
        }
    }

    /** Opens the video share dialog, which answers on "cb_share_video" with a boolean "result" and a "message". */
    public void shareVideo(String uri, String title, final Callback callback) {
        Activity activity = currentActivity();
        DialogFragment dialog = (DialogFragment) Router.getInstance().build("/share/share_video_dialog").withString("file_uri", uri).withString("notice", title).navigation();
        if (activity == null || dialog == null) {
            callback.onFailed("share unavailable");
            return;
        }
        CallbackManager.getInstance().registerCallback("cb_share_video", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                if (data != null && data.getBoolean("result")) {
                    callback.onSuccess(data.getString("message"));
                } else {
                    callback.onFailed(data == null ? "" : data.getString("message"));
                }
            }
        });
        dialog.show(activity.getFragmentManager(), "share_video_dialog");
    }

    public void openForceUpdateReview() {
        IFroceTaTService tat = service("/gsc_force_tatupdate_library/ForceTaTUpdateInterface");
        if (tat != null) {
            tat.openReview();
        }
    }

    public boolean initTaTSdk(Activity activity) {
        IFroceTaTService tat = service("/gsc_force_tatupdate_library/ForceTaTUpdateInterface");
        if (tat == null) {
            return false;
        }
        tat.initTaTSDK(activity);
        return tat.isTaTAdChannel();
    }

    public void updateGame(Activity activity, final Callback callback) {
        IFroceTaTService tat = service("/gsc_force_tatupdate_library/ForceTaTUpdateInterface");
        if (tat == null) {
            callback.onFailed("update unavailable");
            return;
        }
        tat.doTaTUpDateGame(activity, new In2Callback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String error) {
                callback.onFailed(error);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void authorizeQrLogin(Activity activity, String qrCode, final Callback callback) {
        ILoginQRScanService scan = service("/gsc_login_qrcode_library/LoginQRScanServiceImpl");
        if (scan == null) {
            callback.onFailed(failure("2001", "qrcode login unavailable"));
            return;
        }
        CallbackManager.getInstance().registerCallback("key_qrlogin", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                if ("0".equals(data.getString("code"))) {
                    callback.onSuccess(data.getString("message"));
                } else {
                    callback.onFailed(failure(data.getString("code"), data.getString("message")));
                }
            }
        });
        scan.setCacheActivity(activity);
        scan.checkQRCode(qrCode);
    }

    /** freeReqParams is a JSON object whose entries are sent along with the role. */
    public void getFreeItem(String serverId, String roleId, String freeReqParams, final Callback callback) {
        Map<String, Object> params = new HashMap<>();
        try {
            JSONObject extra = new JSONObject(freeReqParams);
            for (java.util.Iterator<String> it = extra.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, extra.opt(key));
            }
        } catch (Throwable ignored) {
        }
        params.put("server_id", serverId);
        params.put("role_id", roleId);
        post(CommonInterface.GET_FREE_URL, params, new Callback() {
            @Override
            public void onSuccess(String data) {
                JSONObject body = null;
                try {
                    body = new JSONObject(data).optJSONObject("data");
                } catch (Throwable ignored) {
                }
                callback.onSuccess(body == null ? data : body.toString());
            }

            @Override
            public void onFailed(String error) {
                callback.onFailed(error);
            }
        });
    }

    public void resumeOrder(String outTradeNo, String notifyUrl, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("out_trade_no", outTradeNo);
        params.put("callback", notifyUrl);
        post(CommonInterface.PURCHASE_RESUME, params, callback);
    }

    public String getSdkType() {
        return UpDataModel.getSdk_type();
    }

    public String getDistributor(Activity activity) {
        return UpDataModel.getDistributor(activity);
    }

    /** The device's identifiers as JSON, Base64 encoded. */
    public String getEncodedFingerprint() {
        Map<String, String> print = new HashMap<>();
        print.put("buvid", UpDataModel.curBuvid());
        print.put("udid", UpDataModel.udid());
        print.put("model", UpDataModel.model());
        print.put("brand", UpDataModel.brand());
        print.put("os_ver", UpDataModel.osVer());
        return Base64.encodeToString(new JSONObject(print).toString().getBytes(), Base64.NO_WRAP);
    }

    public String getBuvid2(Activity activity) {
        return UpDataModel.curBuvid();
    }

    public void checkLoggedIn(Callback callback) {
        UserInfoModel user = getLoginUser();
        callback.onSuccess(user != null && !TextUtils.isEmpty(user.uid) && !TextUtils.isEmpty(user.access_key) ? "1" : "0");
    }

    public void checkRealNameVerified(Callback callback) {
        UserInfoModel user = getLoginUser();
        callback.onSuccess(user != null && "1".equals(user.realname_verified) ? "1" : "0");
    }

    public void queryContact(final CallbackListener listener) {
        IPremiumService premium = service("/gsc_premium/PremiumService");
        if (premium == null) {
            listener.onError(new ObraTixError(2001, "premium service unavailable"));
            return;
        }
        premium.contactQuery(new ResultCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(String msg, int code) {
                listener.onFailed(new ObraTixError(code, msg));
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
