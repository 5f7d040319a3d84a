package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.baseconnect.BaseSDKConnectManager;
import com.obratix.android.InputValidator;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.LoginReport;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.SdkFlags;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.model.UserStore;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.PaidDownloadUtils;
import com.obratix.android.utils.ProgressUtils;
import com.obratix.android.utils.RegionUtils;
import com.obratix.android.utils.ToastUtils;
import com.obratix.android.widget.UserAutoViewAdapter;
import java.util.HashMap;
import java.util.Map;

public class Login_RegActivity extends BaseActivity {
    public Button loginButton2;
    public TextView titleText;
    public ImageButton clearButton;
    public TextView titleText2;
    public TextView hintView;
    public TextView agreementView;
    public Animation inAnimation;
    public ImageButton backButton2;
    public ImageButton buttonMore;
    public LoginReport apiReporter;
    public ImageButton backButton3;
    public String account;
    public String password;
    public EditText nicknameInput;
    public Context context;
    public Button confirmButton;
    public int loginMode;
    public Button submitButton;
    public int pageState;
    public UserParcelable userInfo;
    public int loginType;
    public TouristUserParceable touristUser;
    public UserStore limitInfo;
    public ImageButton closeButton;
    public ObraTixAuth auth;
    public View loadingView;
    public EditText authNameInput;
    public TextView agreementView2;
    public Button authIdNumberClearPanel;
    public Button loginButton3;
    public UserAutoViewAdapter accountAdapter;
    public Map<String, String> accountMap;
    public ImageView logoView;
    public TextView errorView;
    public ObraTixAuth pendingAuth;
    public EditText phoneInput;
    public EditText passwordEdit2;
    public String captchaKey2;
    public Button submitButton2;
    public ObraTixAuth boundAuth = null;

    // Logs in again with the access key of the given auth and refreshes the cached user on success.
    public final void refreshAuthToken(final ObraTixAuth auth, CaptchModel captchModel) {
        pendingAuth = auth;
        InputValidator.loginApi.refreshToken(auth.mAccessKey, isLoginStateValid(), false, captchModel,
                new SimpleTaskCallBackListener(context) {
                    // Starts as the auth passed in. The captcha-verified success path merges into
                    // it, while the other success path replaces it with the response auth.
                    public ObraTixAuth currentAuth;

                    {
                        currentAuth = auth;
                    }

                    @Override
                    public void onFailed(Bundle errorInfo) {
                        // A missing e_code becomes -1, which matches none of the listed codes and
                        // takes the generic failure path.
                        int code = errorInfo.getInt("e_code", -1);
                        String message = errorInfo.getString("message");
                        // Defaults to an empty string so reportResult never receives a null alert
                        // text for these codes.
                        String ext = errorInfo.getString("limit_alert_message", "");
                        // Clears only the stored access token, so the saved username and the rest
                        // of the cached user stay for the next attempt.
                        if (code == -101) {
                            UserParcelable localTmp = Login_RegActivity.getUserDataHelper(Login_RegActivity.this).getUser();
                            localTmp.access_token = null;
                            Login_RegActivity.getUserDataHelper(Login_RegActivity.this).saveUser(localTmp);
                            ToastUtils.toastText(Login_RegActivity.getContext(Login_RegActivity.this), "登录失败: " + message);
                            Login_RegActivity.showRegisterPanel(Login_RegActivity.this);
                            final StringBuffer m = Login_RegActivity.buildStatusText(Login_RegActivity.this);
                            m.append("_91005");
                            m.append("_91008");
                            new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this))
                                    .report(1, Login_RegActivity.getUserParcelable(Login_RegActivity.this).username, code, m.toString());
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("code", "" + code);
                            map.put("result", "1");
                            map.put("account", Login_RegActivity.getUserParcelable(Login_RegActivity.this).username);
                            map.put("message", m.toString());
                            map.put("actionname", "login");
                            map.put("position", "fast_verify");
                            BaseSDKConnectManager.getInstance()
                                    .reportCustomEvent(true, "", "login", "", "1", map);
                        } else if (code == 500034) {
                            Login_RegActivity.reportResult(Login_RegActivity.this, code, ext);
                        } else if (code == 500035) {
                            Login_RegActivity.reportResult(Login_RegActivity.this, code, ext);
                        } else if (code == 500037) {
                            Login_RegActivity.reportResult(Login_RegActivity.this, code, ext);
                        } else if (code == 500038) {
                            Login_RegActivity.reportResult(Login_RegActivity.this, code, ext);
                        } else {
                            // Captcha challenges return before the logout, toast and reports
                            // below, so the login can be retried after verification. 5565 marks
                            // this flow, as 5564 does in loginOneKey.
                            if (code == 200000) {
                                Login_RegActivity.this.startCaptcha(false, 5565);
                                return;
                            }
                            if (code == 200001) {
                                Login_RegActivity.this.startCaptcha(true, 5565);
                                return;
                            }
                            // Any other failure ends the session before returning to the register
                            // panel, so no stale session survives a failed token refresh.
                            InputValidator.sessionManager.loginout(Login_RegActivity.getContext(Login_RegActivity.this));
                            ToastUtils.toastText(Login_RegActivity.getContext(Login_RegActivity.this), "登录失败: " + message);
                            Login_RegActivity.showRegisterPanel(Login_RegActivity.this);
                            Login_RegActivity.setReporter(Login_RegActivity.this,
                                    new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), ""));
                            Login_RegActivity.getAuthHelper(Login_RegActivity.this)
                                    .report(1, Login_RegActivity.getPendingPhone(Login_RegActivity.this), code, message, LoginReport.TYPE_ACCOUNT);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("code", "" + code);
                            map.put("result", "1");
                            map.put("account", Login_RegActivity.getPendingPhone(Login_RegActivity.this));
                            map.put("message", message);
                            map.put("actionname", "login");
                            map.put("postion", "loginFalie");
                            map.put(LoginReport.KEY_TYPE, LoginReport.TYPE_ACCOUNT);
                            BaseSDKConnectManager.getInstance()
                                    .reportCustomEvent(true, "登录失败", "login", "", "1", map);
                        }
                    }

                    @Override
                    public void onSuccess(Bundle b) {
                        // Two success paths: after a passed captcha the fresh auth is merged into
                        // the original and the token and expiry fields are updated too (panel
                        // state 3). Otherwise the response auth replaces the original and only
                        // profile fields are updated (panel state 4).
                        if (Login_RegActivity.isCaptchaVerified(Login_RegActivity.this)) {
                            ObraTixAuth tmp;
                            String demotion = "";
                            // If reading demotion throws, it stays an empty string for both
                            // reports.
                            try {
                                demotion = b.getString("demotion");
                            } catch (Throwable e) {
                            }
                            tmp = b.getParcelable("auth");
                            // mActivate is copied after the merge, so the value from the response
                            // is what remains on currentAuth.
                            currentAuth.mergeMyInfo(tmp);
                            currentAuth.mActivate = tmp.mActivate;
                            final StringBuffer m = Login_RegActivity.buildStatusText(Login_RegActivity.this);
                            m.append("_91006");
                            new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this)).report(0,
                                    Login_RegActivity.getUserParcelable(Login_RegActivity.this).username,
                                    0, m.toString(), LoginReport.TYPE_ACCOUNT, demotion);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("code", "0");
                            map.put("result", "1");
                            map.put("account", Login_RegActivity.getPendingPhone(Login_RegActivity.this));
                            map.put("message", m.toString());
                            map.put("actionname", "login");
                            map.put("postion", "needRefreshToken");
                            map.put(LoginReport.KEY_TYPE, LoginReport.TYPE_ACCOUNT);
                            map.put("demotion", demotion);
                            BaseSDKConnectManager.getInstance()
                                    .reportCustomEvent(true, Login_RegActivity.class.getSimpleName(), "login", "", "1", map);
                            Login_RegActivity.getUserParcelable(Login_RegActivity.this).access_token = currentAuth.mAccessKey;
                            // mExpires and mLongExpires must hold decimal longs. A parse failure
                            // throws here, leaving the nickname, uid and setAuth steps below
                            // unapplied.
                            Login_RegActivity.getUserParcelable(Login_RegActivity.this).expire_in = Long.parseLong(currentAuth.mExpires);
                            Login_RegActivity.getUserParcelable(Login_RegActivity.this).long_expire_in = Long.parseLong(currentAuth.mLongExpires);
                            Login_RegActivity.getUserParcelable(Login_RegActivity.this).nickname = currentAuth.mUName;
                            Login_RegActivity.getUserParcelable(Login_RegActivity.this).avatar = currentAuth.mAvatar;
                            Login_RegActivity.getUserParcelable(Login_RegActivity.this).s_avatar = currentAuth.mBig_Avatar;
                            // The uid is only overwritten when the response carries a mid, so an
                            // empty mid keeps the previous uid.
                            if (!TextUtils.isEmpty(currentAuth.mMid)) {
                                Login_RegActivity.getUserParcelable(Login_RegActivity.this).uid_long = Long.parseLong(currentAuth.mMid);
                            }
                            Login_RegActivity.setAuth(Login_RegActivity.this, currentAuth);
                            Login_RegActivity.showStatePanel(Login_RegActivity.this, 3);
                        } else {
                            String demotion = "";
                            try {
                                demotion = b.getString("demotion");
                            } catch (Throwable e) {
                            }
                            currentAuth = b.getParcelable("auth");
                            new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this)).report(0,
                                    Login_RegActivity.getUserParcelable(Login_RegActivity.this).username,
                                    0, "",
                                    LoginReport.TYPE_ACCOUNT, demotion);
                            // A failing analytics call is swallowed here, so the user fields and
                            // panel state below are still applied.
                            try {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("code", "0");
                                map.put("result", "1");
                                map.put("account", Login_RegActivity.getUserParcelable(Login_RegActivity.this).username);
                                map.put("message", "");
                                map.put("actionname", "login");
                                map.put("postion", "notNeedRefreshToken");
                                map.put(LoginReport.KEY_TYPE, LoginReport.TYPE_ACCOUNT);
                                map.put("demotion", demotion);
                                BaseSDKConnectManager.getInstance()
                                        .reportCustomEvent(true, Login_RegActivity.class.getSimpleName(), "login", "", "1", map);
                            } catch (Throwable e) {
                            }
                            Login_RegActivity.getUserParcelable(Login_RegActivity.this).nickname = currentAuth.mUName;
                            Login_RegActivity.getUserParcelable(Login_RegActivity.this).avatar = currentAuth.mAvatar;
                            Login_RegActivity.getUserParcelable(Login_RegActivity.this).s_avatar = currentAuth.mBig_Avatar;
                            if (!TextUtils.isEmpty(currentAuth.mMid)) {
                                Login_RegActivity.getUserParcelable(Login_RegActivity.this).uid_long = Long.parseLong(currentAuth.mMid);
                            }
                            Login_RegActivity.setAuth(Login_RegActivity.this, currentAuth);
                            Login_RegActivity.showStatePanel(Login_RegActivity.this, 4);
                        }
                    }
                });
    }

    // 2001 returns the extra JSON result, 2002 refreshes the button state.
    public final void verifyAuth(final int action) {
        // Only 2001 and 2002 act on success. Other action values do nothing, and failures use the
        // listener's default handling.
        InputValidator.loginApi.checkAuth(auth, new SimpleTaskCallBackListener(context) {
            @Override
            public void onSuccess(Bundle bundle) {
                if (action == 2001) {
                    Login_RegActivity activity = Login_RegActivity.this;
                    activity.returnJsonResult(Login_RegActivity.getExtraJson(activity));
                } else if (action == 2002) {
                    Login_RegActivity.updateButtonState(Login_RegActivity.this);
                }
            }
        });
    }

    /**
     * One-key login for userInfo. It shares the limit-code and captcha handling with
     * refreshAuthToken, but uses request code 5564.
     */
    public final void loginOneKey(CaptchModel captchModel) {
        InputValidator.loginApi.oneKeyLogin(userInfo, captchModel, new SimpleTaskCallBackListener(context) {
            @Override
            public void onFailed(Bundle errorInfo) {
                int code = errorInfo.getInt("e_code", -1);
                String message = errorInfo.getString("message");
                String ext = errorInfo.getString("limit_alert_message", "");
                // 500031 only toasts and shows the register panel. Nothing is reported for it.
                if (code == 500031) {
                    ToastUtils.toastText(Login_RegActivity.getContext(Login_RegActivity.this), "登录失败: " + message);
                    Login_RegActivity.showRegisterPanel(Login_RegActivity.this);
                } else if (code == 500034) {
                    Login_RegActivity.reportResult(Login_RegActivity.this, code, ext);
                } else if (code == 500035) {
                    Login_RegActivity.reportResult(Login_RegActivity.this, code, ext);
                } else if (code == 500037) {
                    Login_RegActivity.reportResult(Login_RegActivity.this, code, ext);
                } else if (code == 500038) {
                    Login_RegActivity.reportResult(Login_RegActivity.this, code, ext);
                } else {
                    if (code == 200000) {
                        Login_RegActivity.this.startCaptcha(false, 5564);
                        return;
                    }
                    if (code == 200001) {
                        Login_RegActivity.this.startCaptcha(true, 5564);
                        return;
                    }
                    // The input panel is made visible again so the user can fall back to manual
                    // entry after a failed one-key login.
                    Login_RegActivity.getInputPanel(Login_RegActivity.this).setVisibility(View.VISIBLE);
                    ToastUtils.toastText(Login_RegActivity.getContext(Login_RegActivity.this), "登录失败: " + message);
                    Login_RegActivity.setReporter(Login_RegActivity.this,
                            new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), ""));
                    Login_RegActivity.getAuthHelper(Login_RegActivity.this)
                            .report(1, Login_RegActivity.getUserParcelable(Login_RegActivity.this).access_token, code, message, LoginReport.TYPE_ONE_KEY);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("code", "" + code);
                    map.put("result", "1");
                    map.put("account", Login_RegActivity.getUserParcelable(Login_RegActivity.this).access_token);
                    map.put("message", message);
                    map.put("actionname", "login");
                    map.put("postion", "one_key");
                    map.put(LoginReport.KEY_TYPE, LoginReport.TYPE_ONE_KEY);
                    BaseSDKConnectManager.getInstance()
                            .reportCustomEvent(true, Login_RegActivity.class.getSimpleName(), "login", "", "1", map);
                }
            }

            @Override
            public void onSuccess(Bundle b) {
                ObraTixAuth result = b.getParcelable("auth");
                Login_RegActivity.setAuth(Login_RegActivity.this, result);
                // State 2 marks a finished one-key login, unlike states 3 and 4 used by the token
                // refresh.
                Login_RegActivity.showStatePanel(Login_RegActivity.this, 2);
            }
        });
    }

    /**
     * Shown when the captcha could not be obtained. The toast always appears first, and reporting
     * errors are only logged.
     */
    public final void pushCaptcha(int errorCode, String errorMessage) {
        ToastUtils.toastText(context, "获取安全验证失败，请重试");
        try {
            (apiReporter = new LoginReport(context, SdkFlags.gameId, SdkFlags.channelId, SdkFlags.platformId,
                    "", "1", SdkFlags.sdkVersion, SdkFlags.packageName, "3")).report(1, account, errorCode, errorMessage);
            Map<String, String> map = new HashMap<String, String>();
            map.put("code", "" + errorCode);
            map.put("result", "1");
            map.put("account", account);
            map.put("message", errorMessage);
            map.put("actionname", "login");
            map.put("position", "pushCaptch");
            BaseSDKConnectManager.getInstance()
                    .reportCustomEvent(true, Login_RegActivity.class.getSimpleName(), "login", "", "1", map);
        } catch (Throwable e) {
            LogUtils.printThrowableStackTrace(e, true);
        }
    }

    /**
     * Entry point for a login attempt. It stores the captcha key, shows progress and clears the
     * current user session, then tries the cached tourist user before falling back to an account
     * login.
     */
    public final void startLogin(String captcha, CaptchModel captchModel) {
        captchaKey2 = captcha;
        ProgressUtils.showProgress(context, null, "数据发送中，请稍候...", true, false);
        touristUser = limitInfo.getTouristUser();
        // Logs out before either branch so neither login path runs on top of an existing user
        // session.
        InputValidator.sessionManager.loginoutUser(context);
        if (isTouristValid(touristUser)) {
            autoLogin();
        } else {
            loginAccount(captchaKey2, captchModel);
        }
    }

    /**
     * Registers with the phone, region code, nickname, real name and password. On success it
     * routes to paid download, bind dialog, real-name page, prefill or captcha reset.
     */
    public final void submitRegistration(String smsCode) {
        final String phone = phoneInput.getText().toString();
        // The current regionKey must exist in regionMap. Otherwise get returns null and getCode
        // throws before any validation.
        final String phoneArea = String.valueOf(RegionUtils.regionMap.get(RegionUtils.regionKey).getCode());
        String nickName = nicknameInput.getText().toString();
        String authName = authNameInput.getText().toString();

        // A nickname of only whitespace is rejected before account, password or userInfo are
        // changed.
        if (nickName.trim().length() == 0) {
            ToastUtils.toastText(context, "请输入昵称");
            return;
        }
        account = phoneInput.getText().toString();
        password = passwordEdit2.getText().toString();
        userInfo.username = account;
        userInfo.password = password;

        String thirdOpenId = "";
        String thirdAuth = "";
        String thirdType = "";
        // Only loginType 17 sends third-party fields. The open id stays empty when no auth is
        // held.
        if (loginType == 17) {
            if (auth != null) {
                thirdOpenId = auth.open_id;
            }
            thirdAuth = "1";
            thirdType = "2";
        }
        InputValidator.loginApi.register(phone, phoneArea, nickName, authName, password, thirdAuth, thirdOpenId, thirdType, smsCode, new SimpleTaskCallBackListener(context) {
            @Override
            public void onFailed(Bundle errorInfo) {
                // The base listener runs first. Then the toast and report below always follow,
                // whatever the code.
                super.onFailed(errorInfo);
                // A missing e_code reads as 0 and matches none of the codes below.
                int code = errorInfo.getInt("e_code");
                String message = errorInfo.getString("message");
                // These three codes reset the sub state to -1 and send the user back to the
                // register panel.
                if (code == 500064
                        || code == 500062
                        || code == 500063) {
                    Login_RegActivity.setSubState(Login_RegActivity.this, -1);
                    Login_RegActivity.showRegisterPanel(Login_RegActivity.this);
                }
                ToastUtils.toastErrorTextInCenter(Login_RegActivity.getContext(Login_RegActivity.this), message);

                Login_RegActivity.setReporter(Login_RegActivity.this,
                        new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.gameId, SdkFlags.channelId, SdkFlags.platformId,
                        "", "1", SdkFlags.sdkVersion, SdkFlags.packageName, "3"));
                Login_RegActivity.getAuthHelper(Login_RegActivity.this)
                        .reportError(1, Login_RegActivity.getPendingPhone(Login_RegActivity.this), code, message);
            }

            @Override
            public void onSuccess(Bundle arg0) {
                // Runs before the auth is read, so the login flow starts even if the response has
                // no auth.
                Login_RegActivity.startLoginFlow(Login_RegActivity.this);
                try {
                    boundAuth = arg0.getParcelable("auth");
                } catch (Throwable e) {
                }
                ObraTixAuth result = boundAuth;
                // Without an auth nothing is saved or reported.
                if (result == null) {
                    return;
                }
                // When paid download is allowed only the countdown starts. The user is not saved
                // here.
                if (PaidDownloadUtils.isPaidDownloadAllowed(result.h5_paid_download, result.h5_paid_download_sameSign)) {
                    Login_RegActivity.startCountdown(Login_RegActivity.this);
                } else {
                    UserParcelable user = new UserParcelable();
                    // mMid must parse as a long, or the save and everything after it is skipped.
                    user.uid_long = Long.parseLong(boundAuth.mMid);
                    user.username = Login_RegActivity.getPendingPhone(Login_RegActivity.this);
                    user.access_token = boundAuth.mAccessKey;
                    Login_RegActivity.getUserDataHelper(Login_RegActivity.this).saveUser(user);
                    Login_RegActivity.setReporter(Login_RegActivity.this,
                            new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.gameId, SdkFlags.channelId, SdkFlags.platformId,
                            boundAuth.mMid, "1", SdkFlags.sdkVersion, SdkFlags.packageName, "3"));
                    Login_RegActivity.getAuthHelper(Login_RegActivity.this)
                            .reportError(0, Login_RegActivity.getPendingPhone(Login_RegActivity.this), 0, "");
                    // Error code 17 shows the bind-success dialog. Otherwise real-name
                    // verification takes priority, then prefilling on the first try, then clearing
                    // the captcha input.
                    if (Login_RegActivity.getErrorCode(Login_RegActivity.this) == 17) {
                        Login_RegActivity.setSubState(Login_RegActivity.this, -1);
                        Login_RegActivity.showBindSuccessDialog(Login_RegActivity.this, new PaidDownloadUtils.ClickListener() {
                            @Override
                            public void click(View view) {
                                Login_RegActivity.setLoadingVisible(Login_RegActivity.this, false);
                            }
                        });
                    } else if (SdkConfig.getConfig().isRealNameRequired()) {
                        Activity activity = Login_RegActivity.this;
                        // 11001 is the request code for the real-name page, which receives the new
                        // uid and access token.
                        RealNameWebActivity.goWebActivity(activity, activity.getIntent().getExtras(), 11001,
                                "type_login_reg", "" + user.uid_long, user.access_token);
                    } else if (Login_RegActivity.getRetryCount(Login_RegActivity.this) == 0) {
                        // On the first try the register panel is prefilled with the pending phone
                        // and code.
                        Login_RegActivity.getPhoneNumberInput(Login_RegActivity.this).setText(Login_RegActivity.getPendingPhone(Login_RegActivity.this));
                        Login_RegActivity.getPasswordInput(Login_RegActivity.this).setText(Login_RegActivity.getPendingCode(Login_RegActivity.this));
                        Login_RegActivity.showRegisterPanel(Login_RegActivity.this);
                    } else {
                        Login_RegActivity.clearCaptchaInput(Login_RegActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Reuses the login state when it is still valid, or else logs in with the tourist cache merged
     * into the user. No captcha is passed either way.
     */
    public final void autoLogin() {
        CaptchModel captcha = null;
        if (isLoginStateValid()) {
            loginWithCaptcha(captcha);
        } else {
            loginWithAuth(ObraTixAuth.mergeTouristUserinfoCacheWithUser(touristUser), captcha);
        }
    }
}
