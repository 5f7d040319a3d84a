/*
 * Runs an automatic login for one user model and routes to the next screen according to the
 * result. The user comes from the intent through the Router injector or, failing that, from
 * userInfoService. With neither, all activities are finished and the route process is told of an
 * interrupt. initEvent passes the user to commonService.doAutoLogin. Its callback either completes
 * the login by storing the user and notifying the route process, falls back to a cached account,
 * or marks the user logged out and opens a QR-code, record or phone login screen.
 */
package com.calvalio.auto_login;

import android.content.Context;
import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.BaseConfigHolder;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.db.UserDbManager;
import com.calvalio.base.interfaces.InAutoLoginCallback;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ICommonService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.utils.UserInfoUtils;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.List;

public class AutoLoginActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by AutoLoginActivity$$Router$$Autowired; userInfo and qrCodeLogin come from the intent
     * extras model and qrcode.
     */
    public ICommonService commonService;
    public UserInfoModel userInfo;
    public RouteProcessService routeProcessService;
    public UserInfoService userInfoService;
    public boolean qrCodeLogin;

    /**
     * Static accessor the anonymous callback uses to reach the inherited mContext.
     */
    public static Context getActivityContext(AutoLoginActivity activity) {
        return activity.mContext;
    }

    @Override
    public int initLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12314, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The layout id is resolved by name at runtime through ResourceUtil rather than a compiled
        // resource constant.
        return ResourceUtil.getLayoutId(this.mContext, "gsc_activity_auto_login");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initTitle() {
    }

    public final void initData() {
        // A user supplied through the intent is kept; only when none arrived is userInfoService
        // asked for the current one.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12315, new Class[0], Void.TYPE).isSupported && this.userInfo == null) {
            this.userInfo = this.userInfoService.getUserInfo();
        }
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog shown here is hidden in the callback's onComplete.
        showDialog();
        initData();
        // With no user from either source, no login is attempted: all activities are finished and
        // routeProcessService gets notifyInterrupt.
        if (this.userInfo == null) {
            finishAll();
            this.routeProcessService.notifyInterrupt();
            return;
        }
        this.commonService.doAutoLogin(this.userInfo, this.mContext, new InAutoLoginCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(UserInfoModel userInfoModel) {
                if (PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 12320, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                AutoLoginActivity.this.handleLoginSuccess(userInfoModel);
            }

            @Override
            public void onFailed(UserInfoModel userInfoModel, boolean useCache) {
                if (!PatchProxy.proxy(new Object[]{userInfoModel, new Byte(useCache ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 12321, new Class[]{UserInfoModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    // Every failure is tracked with result 0 and the model's custom_message before
                    // any branching.
                    TrackLogger.trackProductWithType("auto_login", "finish", EventType.API, new TrackParams().addParam("result", "0").addParam("message", userInfoModel.custom_message).getParams());
                    // Code -101 takes the logout path below; any other code goes through the cache
                    // fallback or handleLoginError.
                    if (!TextUtils.equals(String.valueOf(-101), userInfoModel.code)) {
                        // On network-type failures, fall back to the locally cached account when allowed
                        if (TextUtils.equals(String.valueOf(60005), userInfoModel.code) || TextUtils.equals(String.valueOf(60006), userInfoModel.code) || TextUtils.equals(String.valueOf(-11), userInfoModel.code) || useCache) {
                            // The cache fallback also needs this config switch; with it off, these
                            // codes go to handleLoginError like any other.
                            if (BaseConfigHolder.getInstance().isCacheLoginEnabled()) {
                                // The cached account is looked up by the uid of the user that
                                // started this screen, not by the failed response model.
                                UserInfoModel tempUserInfoModel = UserInfoUtils.getCacheUserInfo(AutoLoginActivity.getActivityContext(AutoLoginActivity.this), AutoLoginActivity.this.userInfo.uid);
                                if (tempUserInfoModel != null) {
                                    AutoLoginActivity autoLoginActivity = AutoLoginActivity.this;
                                    // Logged with the cached model's fields and a final flag of
                                    // "1", then the cached account is handled as a successful
                                    // login.
                                    autoLoginActivity.logData("login", "auto_login", "1", tempUserInfoModel, tempUserInfoModel.code, tempUserInfoModel.message, tempUserInfoModel.login_type, CommonTools.checkLoginStatusForRenewal3(autoLoginActivity.userInfo), CommonTools.checkLoginStatusForRenewal2(AutoLoginActivity.this.userInfo), "1");
                                    AutoLoginActivity.this.handleLoginSuccess(tempUserInfoModel);
                                    return;
                                }
                                AutoLoginActivity.this.handleLoginError(userInfoModel);
                                return;
                            }
                        }
                        AutoLoginActivity.this.handleLoginError(userInfoModel);
                        return;
                    }
                    AutoLoginActivity autoLoginActivity2 = AutoLoginActivity.this;
                    // For -101 the original user is logged with result "0", custom_message is
                    // shown, and the uid is marked logged out and its record state reset before
                    // routing.
                    autoLoginActivity2.logData("login", "auto_login", "0", autoLoginActivity2.userInfo, userInfoModel.code, userInfoModel.message, AutoLoginActivity.this.userInfo.login_type, CommonTools.checkLoginStatusForRenewal3(AutoLoginActivity.this.userInfo), CommonTools.checkLoginStatusForRenewal2(AutoLoginActivity.this.userInfo), "0");
                    ToastUtils.showToast(userInfoModel.custom_message);
                    UserDbManager.getInstance().markLoggedOut(AutoLoginActivity.this.userInfo.uid);
                    UserDbManager.getInstance().resetRecodeState(AutoLoginActivity.this.userInfo.uid);
                    // QR-code logins return to the QR screen. Otherwise LoginRecordActivity opens,
                    // preselecting the first recorded user if any; unlike handleLoginError, an
                    // empty list still opens it, just without a model.
                    if (AutoLoginActivity.this.qrCodeLogin) {
                        Router.getInstance().build("/gsc_login_qrcode_library/LoginQRCodeActivity").navigation(AutoLoginActivity.this);
                        return;
                    }
                    List<UserInfoModel> users = UserDbManager.getInstance().getRecodeUsers();
                    if (users == null || users.size() <= 0) {
                        Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity").navigation();
                        return;
                    }
                    Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity").withParcelable("model", users.get(0)).navigation();
                }
            }

            @Override
            public void onComplete() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12322, new Class[0], Void.TYPE).isSupported) {
                    // Hides the dialog opened in initEvent and closes this activity once
                    // doAutoLogin reports completion.
                    AutoLoginActivity.this.hideDialog();
                    AutoLoginActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12313, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // The start event is tracked on every resume, so each return to this activity logs
            // another start.
            TrackLogger.trackProductWithType("auto_login", "start", EventType.API, null);
        }
    }

    /**
     * Tracks result 1 and logs using login_type from the starting user, not the response. It then
     * finishes all activities and stores the new user before calling notifyFinish, so the user is
     * in place when the route process is notified.
     */
    public void handleLoginSuccess(UserInfoModel userInfoModel) {
        if (!PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 12318, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            TrackLogger.trackProductWithType("auto_login", "finish", EventType.API, new TrackParams().addParam("result", "1").getParams());
            logData("login", "auto_login", "1", userInfoModel, userInfoModel.code, userInfoModel.message, this.userInfo.login_type, CommonTools.checkLoginStatusForRenewal3(userInfoModel), CommonTools.checkLoginStatusForRenewal2(userInfoModel), "0");
            finishAll();
            this.userInfoService.setUserInfo(userInfoModel);
            this.routeProcessService.notifyFinish();
        }
    }

    /**
     * Codes 500001, 500031, and 500051 with a non-empty message are stored as the current user and
     * end the route as finished. 500101 opens the unregister waiting-period screen. Everything
     * else shows custom_message and reroutes to a login screen.
     */
    public void handleLoginError(UserInfoModel userInfoModel) {
        if (!PatchProxy.proxy(new Object[]{userInfoModel}, this, changeQuickRedirect, false, 12317, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            logData("login", "auto_login", "0", this.userInfo, userInfoModel.code, userInfoModel.custom_message, this.userInfo.login_type, CommonTools.checkLoginStatusForRenewal3(this.userInfo), CommonTools.checkLoginStatusForRenewal2(this.userInfo), "0");
            if (TextUtils.equals(String.valueOf(500001), userInfoModel.code)) {
                this.userInfoService.setUserInfo(userInfoModel);
                this.routeProcessService.notifyFinish();
            } else if (TextUtils.equals(String.valueOf(500031), userInfoModel.code)) {
                this.userInfoService.setUserInfo(userInfoModel);
                this.routeProcessService.notifyFinish();
            } else if (!TextUtils.equals(String.valueOf(500051), userInfoModel.code) || TextUtils.isEmpty(userInfoModel.message)) {
                if (TextUtils.equals(String.valueOf(500101), userInfoModel.code)) {
                    // Passes the model and the qrcode flag on; no toast is shown on this path.
                    Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity").withParcelable("model", userInfoModel).withBoolean("qrcode", this.qrCodeLogin).navigation();
                    return;
                }
                ToastUtils.showToast(userInfoModel.custom_message);
                if (this.qrCodeLogin) {
                    Router.getInstance().build("/gsc_login_qrcode_library/LoginQRCodeActivity").navigation(this);
                    return;
                }
                // Non-QR case: the first recorded user preselects LoginRecordActivity; with no
                // recorded users the phone login screen opens instead.
                List<UserInfoModel> users = UserDbManager.getInstance().getRecodeUsers();
                if (users == null || users.size() <= 0) {
                    Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
                    return;
                }
                Router.getInstance().build("/gsc_login_record_library/LoginRecordActivity").withParcelable("model", users.get(0)).navigation();
            } else {
                this.userInfoService.setUserInfo(userInfoModel);
                this.routeProcessService.notifyFinish();
            }
        }
    }
}
