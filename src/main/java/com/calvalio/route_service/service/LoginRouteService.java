/*
 * Decides which login page to open and opens it through the router. process tries routes in this
 * order: cloud-game login, an explicit login_type parameter, auto-login for a kept login state,
 * the first stored account, OAuth login when OAuthUtils reports a login, one-key login, and
 * finally phone login. generatePostcardByType maps a type string to a page and attaches the
 * userInfo field. openAutoLoginActivity sets ignoreShowWelcome, which ignoredShowWelcome combines
 * with a feature flag and an application meta-data value. Every method except name first lets
 * PatchProxy answer the call.
 */
package com.calvalio.route_service.service;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.featureflag.FeatureFlagsAPI;
import com.base.router.facade.Postcard;
import com.base.router.launcher.Router;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.BaseRouteProcessService;
import com.calvalio.base.service.ILogService;
import com.calvalio.base.service.ILoginService;
import com.calvalio.base.service.IOneKeyLoginService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.CommonUtils;
import com.calvalio.base.utils.OAuthUtils;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 登录流程
 *
 */
public class LoginRouteService extends BaseRouteProcessService implements ILoginService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from the login_type parameter. Because it is an instance field, a process call with
     * null params reuses the type from an earlier call.
     */
    public String type;
    /**
     * Passed to the chosen page by generatePostcardByType. Only the record and auto cases set it
     * and nothing here clears it, so a model set by an earlier call is attached on later calls
     * too.
     */
    public UserInfoModel userInfo;
    /**
     * Reset to false at the start of each non-cloud process call and set true only when
     * openAutoLoginActivity actually navigates. ignoredShowWelcome reads it.
     */
    public AtomicBoolean ignoreShowWelcome = new AtomicBoolean(false);
    /**
     * Filled by the injector. generatePostcardByType calls setUserInfo on it whenever userInfo is
     * set, so injection must happen before that.
     */
    public UserInfoService userInfoService;

    @Override
    public String name() {
        return "/auth/login";
    }

    @Override
    public void process() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16687, new Class[0], void.class).isSupported) {
            return;
        }
        // Cloud-game runs skip the whole flow, including the ignoreShowWelcome reset, and open the
        // cloud login page.
        if (CommonTools.isCloudGame() || CommonTools.isCloudGameEnv()) {
            Router.getInstance().build("/gsc_cloud_login_library/YyxLoginActivity")
                    .navigation();
            return;
        }
        ignoreShowWelcome.set(false);
        if (params != null) {
            type = params.getString("login_type");
        }
        // An explicit type wins over every stored-state check below. Example: "qrcode" with a kept
        // login state opens auto-login with qrcode=true. "qrcode" without a login state goes to
        // generatePostcardByType and opens the QR code page.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("qrcode") && UserInfoUtils.hasLoginState()) {
                openAutoLoginActivity(true);
                return;
            } else {
                Postcard postcard = generatePostcardByType(type);
                postcard.navigation();
                return;
            }
        }
        // If hasLoginState is true but UserInfoUtils.isLogin returns null, openAutoLoginActivity
        // opens nothing, so this branch can end with no page shown.
        if (UserInfoUtils.hasLoginState()) {
            openAutoLoginActivity(false);
        } else {
            List<UserInfoModel> list = UserDbManager.getInstance().getRecodeUsers();
            // Only the first stored record user is offered. A null or empty list moves on to the
            // OAuth check.
            if (list != null && list.size() > 0) {
                Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity")
                        .withParcelable("model", list.get(0))
                        .navigation();
            } else {
                if (OAuthUtils.isLogin("tv.danmaku.bili")) {
                    Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity")
                            .navigation();
                    reportEvent("installed_pkg");
                } else {
                    reportEvent("uninstalled_pkg");
                    IOneKeyLoginService oneKeyLoginService = (IOneKeyLoginService) Router.getInstance().build("/gsc_one_key_login_library/one_key").navigation();
                    boolean result = false;
                    // result turns true only when the service resolves, initializes and passes
                    // validShowOneKeyLogin. Each failure is tracked with its own message before
                    // the phone-login fallback below.
                    if (oneKeyLoginService != null && oneKeyLoginService.initOneKeyLogin(CommonUtils.getApplication())) {
                        if (oneKeyLoginService.validShowOneKeyLogin(CommonUtils.getApplication())) {
                            oneKeyLoginService.toOneKeyActivity(CommonUtils.getApplication());
                            result = true;
                        } else {
                            TrackLogger.trackProductWithType("operator_login", "start", EventType.API, new TrackParams().addParam("result", "0").addParam("message", "operator is not available or show count is invalid").getParams());
                        }
                    } else {
                        TrackLogger.trackProductWithType("operator_login", "start", EventType.API, new TrackParams().addParam("result", "0").addParam("message", "switch is null or false").getParams());
                    }
                    if (!result) {
                        Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity")
                                .navigation();
                    }
                }
            }

        }
    }

    /**
     * Returns true only when all three hold: the perform-autologin flag is on, the meta-data
     * gsc_should_perform_autoLogin is a Boolean true, and the last process call opened the
     * auto-login page.
     */
    @Override
    public boolean ignoredShowWelcome() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16690, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean b;
        try {
            Object result = CommonTools.readApplicationMeta(CommonUtils.getApplication(), "gsc_should_perform_autoLogin");
            // A missing or non-Boolean value gives false, and so does any exception from the read.
            b = result instanceof Boolean && (boolean) result;
        } catch (Exception ex) {
            b = false;
        }
        return isPerformAutoLoginOpen() && b && ignoreShowWelcome.get();
    }

    /**
     * Reads enable_perform_autologin with default "true". An absent flag and any Throwable both
     * count as enabled; only a value other than "true" turns it off.
     */
    private boolean isPerformAutoLoginOpen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16689, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        try {
            return "true".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey("enable_perform_autologin", "true"));
        } catch (Throwable throwable) {
        }
        return true;
    }

    /**
     * When UserInfoUtils.isLogin returns null nothing is opened and ignoreShowWelcome stays false.
     */
    private void openAutoLoginActivity(boolean requestQRCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(requestQRCode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16691, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        UserInfoModel userInfo = UserInfoUtils.isLogin();
        if (userInfo != null) {
            ignoreShowWelcome.set(true);
            Router.getInstance().build("/gsc_auto_login_library/AutoLoginActivity")
                    .withParcelable("model", userInfo)
                    .withBoolean("qrcode", requestQRCode)
                    .navigation();
        }
    }

    /**
     * account, qrcode, record, auto, again, apple, oauth and oneKey each map to a page. phone, an
     * empty or null type, and any unknown string all open the phone page.
     */
    private Postcard generatePostcardByType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 16688, new Class[]{String.class}, Postcard.class);
        if (proxyResult.isSupported) {
            return (Postcard) proxyResult.result;
        }
        Postcard postcard;
        // Replacing null here keeps the string switch from throwing NullPointerException.
        if (TextUtils.isEmpty(type)) {
            type = "phone";
        }
        switch (type) {
            case "account":
                postcard = Router.getInstance().build("/gsc_account_login_library/AccountLoginActivity");
                break;
            case "qrcode":
                postcard = Router.getInstance().build("/gsc_login_qrcode_library/LoginQRCodeActivity");
                break;
            case "record":
                // Stores the first record user, if any. An empty list leaves any earlier userInfo
                // in place.
                List<UserInfoModel> list = UserDbManager.getInstance().getRecodeUsers();
                if (list != null && list.size() > 0) {
                    this.userInfo = list.get(0);
                }
                postcard = Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity");
                break;
            case "auto":
                // This local shadows the field, and only a non-null login model is copied into it.
                UserInfoModel userInfo = UserInfoUtils.isLogin();
                if (userInfo != null) {
                    this.userInfo = userInfo;
                }
                postcard = Router.getInstance().build("/gsc_auto_login_library/AutoLoginActivity");
                break;
            case "again":
                postcard = Router.getInstance().build("/gsc_login_failure_library/AgainLoginActivity");
                break;
            case "apple":
                postcard = Router.getInstance().build("/gsc_apple_library/AppleLoginWebActivity");
                break;
            case "oauth":
                postcard = Router.getInstance().build("/gsc_oauth_login_library/OAuthLoginActivity");
                break;
            case "oneKey":
                postcard = Router.getInstance().build("/gsc_one_key_login_library/OneKeyLoginActivity");
                break;
            case "phone":
            default:
                postcard = Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity");
                break;
        }
        // The page gets the model and userInfoService is given the same model.
        if (this.userInfo != null) {
            postcard.withParcelable("model", this.userInfo);
            userInfoService.setUserInfo(this.userInfo);
        }
        return postcard;
    }

    /**
     * Sends the given type to the log interface route with this class's name, the string "3" and
     * an empty map. The route must resolve to an ILogService for the cast to hold.
     */
    public void reportEvent(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 16692, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        ((ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation()).logData(type, "LoginRouteService", "3", new HashMap());
    }
}
