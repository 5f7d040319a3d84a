package com.obratix.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bilibili.baseconnect.BaseSDKConnectManager;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.api.LoginReport;
import com.obratix.android.InputValidator;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.CaptchResultModel;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.model.UserinfoCache;
import com.obratix.android.model.UserStore;
import com.obratix.android.model.AccountModel;
import com.obratix.android.model.SdkFlags;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ToastUtils;
import com.obratix.android.utils.SdkCleaner;
import com.obratix.android.widget.UserAutoViewAdapter;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * 登录、获取验证码页面
 */
public class Login_RegActivity extends BaseActivity {
    public Button confirmButton;
    public View contentView;
    public TextView titleText;
    public ImageButton backButton;
    public TextView tipText;
    public ImageButton closeButton;
    public Animation loadingAnimation;
    public LoginReport apiReporter;
    public String account;
    public String password;
    public EditText codeEdit;
    public Context context;
    public int loginType;
    public Button registerButton;
    public int startType;
    public UserParcelable userInfo;
    public int stateCode;
    public UserStore userStore;
    public ImageButton clearButton;
    public TextView errorText;
    public UserinfoCache userinfoCache;
    public ObraTixAuth currentAuth;
    public EditText accountEdit;
    public Button loginButton;
    public UserAutoViewAdapter userAdapter;
    public Map<String, String> requestParams;
    public EditText passwordEdit;
    public TextView hintText;
    public ObraTixAuth pendingAuth;
    public EditText phoneEdit;
    public Button switchButton;

    public boolean isFirstLaunch = true;

    /**
     * 按账号记录服务端返回的 need_captch 标识
     */
    public Map<String, String> needCaptchaMap = new HashMap<>();

    public boolean isRealNameRequired = false;

    /**
     * 请求安全验证，成功后打开验证页面
     *
     * @param isOnekey    传给验证页面的标识
     * @param startResult 传给验证页面的来源标识
     */
    public void startCaptcha(final boolean isOnekey, final int startResult) {
        // The progress is shown before the request, and both callbacks below dismiss it.
        SdkCleaner.showProgress(context, null, "数据发送中，请稍候...", true, false);

        InputValidator.loginApi.requestCaptcha(1, new SimpleTaskCallBackListener(context) {
            @Override
            public void onSuccess(Bundle bundle) {
                // A null bundle is handled as a failure: it shows a toast and reports code -8888
                // instead of opening the verification page.
                if (bundle != null) {
                    // The input panel is hidden before the verification page opens.
                    getInputPanel(Login_RegActivity.this).setVisibility(View.INVISIBLE);

                    CaptchResultModel captchResultModel = bundle.getParcelable("captchResult");
                    CaptchaWebActivity.goWebActivity(Login_RegActivity.this, captchResultModel, isOnekey, 1, startResult);

                    // Reporting is wrapped, so an error thrown while reporting never skips the
                    // dismissProgress call at the end.
                    try {
                        apiReporter = new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.gameId, SdkFlags.merchantId, SdkFlags.serverId, "", "1", SdkFlags.channelId, SdkFlags.sdkVersion, "3");
                        getAuthHelper(Login_RegActivity.this).report(0, getPendingPhone(Login_RegActivity.this), 0, "");
                        Map<String, String> map = new HashMap<>();
                        map.put("code", "" + 0);
                        map.put("result", "0");
                        map.put("account", getPendingPhone(Login_RegActivity.this));
                        map.put("message", "");
                        map.put("actionname", "login");
                        map.put("position", "fast_verify");
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "Login_RegActivity", "login", "", "1", map);
                    } catch (Throwable e) {
                        LogUtils.printThrowableStackTrace(e, true);
                    }
                } else {
                    ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "获取安全验证失败，请重试");

                    try {
                        apiReporter = new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.gameId, SdkFlags.merchantId, SdkFlags.serverId, "", "1", SdkFlags.channelId, SdkFlags.sdkVersion, "3");
                        getAuthHelper(Login_RegActivity.this).report(1, getPendingPhone(Login_RegActivity.this), -8888, "bundle is null");
                    } catch (Throwable e) {
                        LogUtils.printThrowableStackTrace(e, true);
                    }
                }

                // This runs after both branches and closes the progress shown at the start of
                // startCaptcha.
                SdkCleaner.dismissProgress();
            }

            @Override
            public void onFailed(Bundle bundle) {
                // Progress is dismissed first, before the toast and the reporting. Because the
                // bundle is read inside the try, a null bundle is absorbed too.
                SdkCleaner.dismissProgress();
                ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "获取安全验证失败，请重试");

                try {
                    int errorCode = bundle.getInt("e_code");
                    String message = bundle.getString("message");

                    apiReporter = new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.gameId, SdkFlags.merchantId, SdkFlags.serverId, "", "1", SdkFlags.channelId, SdkFlags.sdkVersion, "3");
                    getAuthHelper(Login_RegActivity.this).report(1, getPendingPhone(Login_RegActivity.this), errorCode, message + "----start_captcha");

                } catch (Throwable e) {
                    LogUtils.printThrowableStackTrace(e,true);
                }
            }
        });
    }

    /**
     * 使用正常的账号登录
     */
    public final void loginWithAccount(final CaptchModel captchModel) {
        account = accountEdit.getText().toString();
        password = passwordEdit.getText().toString();

        String accessKey = userInfo.access_token;
        String uid = String.valueOf(userInfo.uid_long);

        // username is set before the cache lookup, which uses the same typed account as its key.
        userInfo.username = account;
        userInfo.password = password;

        // The defaults are the current user's token and uid. A cached entry for the typed account
        // replaces both only when its uid_long is positive, so a cached uid of 0 keeps the
        // defaults.
        if (!TextUtils.isEmpty(userInfo.username)) {
            UserParcelable infoCache = userinfoCache.mUserinfoList.get(account);
            if (infoCache != null) {
                if (infoCache.uid_long > 0) {
                    accessKey = infoCache.access_token;
                    uid = String.valueOf(infoCache.uid_long);
                }
            }
        }

        InputValidator.loginApi.login(account, password, uid, accessKey, captchModel, new SimpleTaskCallBackListener(context) {

            @Override
            public void onFailed(Bundle bundle) {
                int openFailed = bundle.getInt("e_code", -1);
                String failedMessage = bundle.getString("message");

                try {
                    // need_captch is recorded after every response, success or failure. It is
                    // stored under the pending phone rather than the typed account and overwrites
                    // the earlier value. Errors reading the bundle are ignored.
                    needCaptchaMap.put(getPendingPhone(Login_RegActivity.this), bundle.getString("need_captch"));
                } catch (Throwable ignored) {}

                String limitMessage = "";

                try {
                    limitMessage = bundle.getString("limit_alert_message");
                } catch (Throwable ignored) {
                }

                // 500001 returns before the toast and the failure report, so this code shows up
                // only as a what 3 message.
                if (openFailed == 500001) {
                    Message message = new Message();
                    message.what = 3;

                    getMessageHandler(Login_RegActivity.this).sendMessage(message);
                    return;
                }

                // 500031 has no return. After posting what 11 it falls through to the generic
                // toast and the failure report below.
                if (openFailed == 500031) {
                    Message message = new Message();
                    message.what = 11;

                    getMessageHandler(Login_RegActivity.this).sendMessage(message);
                }
                else if (openFailed == 200000) {
                    // Account login passes 5555 as the source; loginWithAuth passes 5566. Code
                    // 200000 passes isOnekey false and 200001 passes true.
                    startCaptcha(false,5555);
                    return;
                }
                else if (openFailed == 200001) {
                    startCaptcha(true,5555);
                    return;
                }
                else if (openFailed == 500034) {
                    String message;

                    try {
                        // The configured text is used only when it is non-empty. A missing entry,
                        // or a lookup that throws, falls back to message500034. For 500034 and
                        // 500035, every "%1%" is replaced by limit_alert_message, so the text "A
                        // %1% B" with limitMessage "X" becomes "A X B".
                        message = SdkConfig.limitMessages.get(openFailed);
                    } catch (Throwable e) {
                        message = SdkConfig.message500034;
                    }

                    message = TextUtils.isEmpty(message) ? SdkConfig.message500034 : message;

                    Message errorMsg = new Message();
                    errorMsg.what = 12;

                    try {
                        // replaceAll reads its arguments as regular expressions, so a '$' or '\'
                        // in limitMessage is taken as a group reference and can throw, as can a
                        // null limitMessage. The catch then leaves obj null, and the message is
                        // still sent.
                        errorMsg.obj = message.replaceAll("%1%", limitMessage);
                    } catch (Throwable ignored) { }

                    getMessageHandler(Login_RegActivity.this).sendMessage(errorMsg);

                    applyCredentials(Login_RegActivity.this, openFailed + "", limitMessage);

                    return;
                }
                else if (openFailed == 500035) {
                    String message;

                    try {
                        message = SdkConfig.limitMessages.get(openFailed);
                    } catch (Throwable e) {
                        message = SdkConfig.message500035;
                    }

                    message = TextUtils.isEmpty(message) ? SdkConfig.message500035 : message;

                    Message errorMsg = new Message();
                    errorMsg.what = 12;

                    try {
                        errorMsg.obj = message.replaceAll("%1%", limitMessage);
                    } catch (Throwable ignored) { }

                    getMessageHandler(Login_RegActivity.this).sendMessage(errorMsg);

                    applyCredentials(Login_RegActivity.this, openFailed + "", limitMessage);

                    return;
                }
                else if (openFailed == 500037) {
                    String message;

                    try {
                        message = SdkConfig.limitMessages.get(openFailed);
                    } catch (Throwable e) {
                        message = SdkConfig.message500037;
                    }

                    message = TextUtils.isEmpty(message) ? SdkConfig.message500037 : message;

                    // 500037 and 500038 send the text unchanged with arg1 set to 1. They pass an
                    // empty string, not limitMessage, to applyCredentials.
                    Message errorMsg = new Message();
                    errorMsg.what = 12;
                    errorMsg.obj = message;
                    errorMsg.arg1 = 1;

                    getMessageHandler(Login_RegActivity.this).sendMessage(errorMsg);

                    applyCredentials(Login_RegActivity.this, openFailed + "", "");
                    return;

                }
                else if (openFailed == 500038) {
                    String message;

                    try {
                        message = SdkConfig.limitMessages.get(openFailed);
                    } catch (Throwable e) {
                        message = SdkConfig.message500038;
                    }

                    message = TextUtils.isEmpty(message) ? SdkConfig.message500038 : message;

                    Message errorMsg = new Message();
                    errorMsg.what = 12;
                    errorMsg.obj = message;
                    errorMsg.arg1 = 1;

                    getMessageHandler(Login_RegActivity.this).sendMessage(errorMsg);

                    applyCredentials(Login_RegActivity.this, openFailed + "", "");
                    return;
                }

                ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), failedMessage);

                apiReporter = new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.gameId, SdkFlags.merchantId, SdkFlags.serverId, "", "1", SdkFlags.channelId, SdkFlags.sdkVersion, "3");
                getAuthHelper(Login_RegActivity.this).report(1, getPendingPhone(Login_RegActivity.this), openFailed, failedMessage, LoginReport.TYPE_ACCOUNT);
                Map<String, String> map5 = new HashMap<>();
                map5.put("code", "" + openFailed);
                map5.put("result", "1");
                map5.put("account", getPendingPhone(Login_RegActivity.this));
                map5.put("message", failedMessage);
                map5.put("actionname", "login");
                map5.put("postion", "loginFail");
                map5.put(LoginReport.KEY_LOGIN_TYPE, LoginReport.TYPE_ACCOUNT);
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "Login_RegActivity", "login", "", "1", map5);
            }

            @Override
            public void onSuccess(final Bundle bundle) {
                try {
                    needCaptchaMap.put(getPendingPhone(Login_RegActivity.this), bundle.getString("need_captch"));
                } catch (Throwable ignored) { }

                ObraTixAuth auth = null;

                try {
                    auth = bundle.getParcelable("auth");
                } catch (Throwable ignored) { }

                // A success response without an auth ends here, with no message and no change of
                // state.
                if (auth == null) {
                    return;
                }

                setAuthInfo(Login_RegActivity.this, auth);
                showStatePanel(Login_RegActivity.this, 1);
            }
        });
    }

    /**
     * Tourist login. Any tourist session is ended first, then the stored user is reloaded.
     */
    public final void loginAsTourist(boolean realNameRequired) {

        isRealNameRequired = realNameRequired;

        InputValidator.accountManager.loginoutTourist(context);

        AccountModel accountModel = new AccountModel(context);

        userInfo = accountModel.loadUser();

        // With a valid login state, login goes through loginWithCaptcha with no captcha. Otherwise
        // the cached user info is merged into an auth and its token is refreshed.
        if (isLoginStateValid()) {
            loginWithCaptcha((CaptchModel)null);
        }
        else {
            ObraTixAuth auth = ObraTixAuth.mergeMyUserinfoCache(userInfo);
            refreshAccessToken(auth, null);
        }
    }

    /**
     * Logs in by token with auth.mAccessKey. Success fills the tourist record and then either
     * finishes the login or redirects it; failure branches on e_code.
     */
    public final void loginWithAuth(final ObraTixAuth auth, CaptchModel captchModel) {
        // Stored on the activity before the request starts. The listener works on its own
        // reference, authCopy, which the unverified success path reassigns.
        pendingAuth = auth;

        InputValidator.loginApi.loginByToken(auth.mAccessKey, isLoginStateValid(), true, captchModel, new SimpleTaskCallBackListener(context) {
            public ObraTixAuth authCopy = auth;

            @Override
            public void onSuccess(final Bundle bundle) {
                // In the verified path, the server's auth is merged into the auth passed in, and
                // the token and both expiry fields are written to the tourist record. The other
                // path replaces authCopy with the server's auth and leaves access_token and expiry
                // untouched.
                if (isCaptchaVerified(Login_RegActivity.this)) {
                    String demotion = "";

                    try {
                        demotion = bundle.getString("demotion");
                    } catch (Throwable ignored) { }

                    ObraTixAuth loginAuth = bundle.getParcelable("auth");

                    authCopy.mergeMyInfo(loginAuth);
                    authCopy.mActivate = loginAuth.mActivate;

                    StringBuffer status = buildStatusText(Login_RegActivity.this);
                    status.append("_91006");

                    new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this))
                            .report(0, getTouristParcelable(Login_RegActivity.this).nickname, 0, status.toString(), LoginReport.TYPE_TOURIST, demotion);

                    Map<String, String> reportMap = new HashMap<>();
                    reportMap.put("code", "" + 0);
                    reportMap.put("result", "1");
                    reportMap.put("account", getPendingPhone(Login_RegActivity.this));
                    reportMap.put("message", status.toString());
                    reportMap.put("actionname", "login");
                    reportMap.put("postion", "tourist_login");
                    reportMap.put(LoginReport.KEY_LOGIN_TYPE, LoginReport.TYPE_TOURIST);
                    reportMap.put("demotion", demotion);

                    BaseSDKConnectManager.getInstance().reportCustomEvent(true,"", "login", "", "1", reportMap);

                    getTouristParcelable(Login_RegActivity.this).access_token = authCopy.mAccessKey;
                    // mExpires and mLongExpires must be decimal strings. Long.parseLong throws
                    // NumberFormatException on null or other text, and nothing in this callback
                    // catches it.
                    getTouristParcelable(Login_RegActivity.this).expire_in = Long.parseLong(authCopy.mExpires);
                    getTouristParcelable(Login_RegActivity.this).long_expire_in = Long.parseLong(authCopy.mLongExpires);
                    getTouristParcelable(Login_RegActivity.this).nickname = authCopy.mUName;
                    getTouristParcelable(Login_RegActivity.this).avatar = authCopy.mAvatar;
                    getTouristParcelable(Login_RegActivity.this).s_avatar = authCopy.mBig_Avatar;
                    getTouristParcelable(Login_RegActivity.this).realname_verified = authCopy.realname_verified;

                    // mMid is parsed only when it is non-empty, so a missing id leaves the earlier
                    // uid_long in place.
                    if (!TextUtils.isEmpty(authCopy.mMid)) {
                        getTouristParcelable(Login_RegActivity.this).uid_long = Long.parseLong(authCopy.mMid);
                    }

                    setAuthInfo(Login_RegActivity.this, authCopy);

                    // The tour limit check comes before the activation check. A limited tourist
                    // goes to startLogin with the limit message even if not activated. Progress is
                    // dismissed before every exit.
                    if (getAuth(Login_RegActivity.this).tour_limit_status == 1 && !TextUtils.isEmpty(getAuth(Login_RegActivity.this).tour_limit_message)) {
                        SdkCleaner.dismissProgress();
                        startLogin(Login_RegActivity.this, getAuth(Login_RegActivity.this).tour_limit_message, "", "", "");
                        return;
                    }

                    if (!getAuth(Login_RegActivity.this).mActivate) {
                        SdkCleaner.dismissProgress();

                        // An account that is not activated gets page state 9 and then the same
                        // what 3 message that code 500001 sends in loginWithAccount.
                        setPageState(Login_RegActivity.this, 9);

                        Message internalMsg = new Message();
                        internalMsg.what = 3;
                        getMessageHandler(Login_RegActivity.this).sendMessage(internalMsg);
                    }
                    else {
                        handleTouristLoginSuccess(Login_RegActivity.this, getTouristParcelable(Login_RegActivity.this), authCopy);
                    }
                }
                else {
                    authCopy = bundle.getParcelable("auth");

                    getTouristParcelable(Login_RegActivity.this).nickname = authCopy.mUName;
                    getTouristParcelable(Login_RegActivity.this).avatar = authCopy.mAvatar;
                    getTouristParcelable(Login_RegActivity.this).s_avatar = authCopy.mBig_Avatar;
                    getTouristParcelable(Login_RegActivity.this).realname_verified = authCopy.realname_verified;

                    if (!TextUtils.isEmpty(authCopy.mMid)) {
                        getTouristParcelable(Login_RegActivity.this).uid_long = Long.parseLong(authCopy.mMid);
                    }

                    setAuthInfo(Login_RegActivity.this, authCopy);

                    if (getAuth(Login_RegActivity.this).tour_limit_status == 1 && !TextUtils.isEmpty(getAuth(Login_RegActivity.this).tour_limit_message)) {
                        SdkCleaner.dismissProgress();
                        startLogin(Login_RegActivity.this, getAuth(Login_RegActivity.this).tour_limit_message, "", "", "");
                        return;
                    }

                    if (!getAuth(Login_RegActivity.this).mActivate) {
                        SdkCleaner.dismissProgress();

                        setPageState(Login_RegActivity.this, 9);

                        Message internalMsg = new Message();
                        internalMsg.what = 3;
                        getMessageHandler(Login_RegActivity.this).sendMessage(internalMsg);
                    }
                    else {
                        handleTouristLoginSuccess(Login_RegActivity.this, getTouristParcelable(Login_RegActivity.this), authCopy);
                    }
                }
            }

            @Override
            public void onFailed(Bundle bundle) {
                int gtErrorCode = bundle.getInt("e_code", -1);
                String gtErrorMessage = bundle.getString("message");

                // -101 shows the error and the register panel, and reports with both status
                // suffixes appended, without logging out.
                if (gtErrorCode == -101) {
                    ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "登录失败: " + gtErrorMessage);

                    showRegisterPanel(Login_RegActivity.this);

                    StringBuffer status = buildStatusText(Login_RegActivity.this);
                    status.append("_91005");
                    status.append("_91007");

                    new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this))
                            .report(1, getTouristParcelable(Login_RegActivity.this).nickname, gtErrorCode, status.toString());

                    Map<String, String> reportMap = new HashMap<>();
                    reportMap.put("code", "" + gtErrorCode);
                    reportMap.put("result", "1");
                    reportMap.put("account", getPendingPhone(Login_RegActivity.this));
                    reportMap.put("message", status.toString());
                    reportMap.put("actionname", "login");
                    reportMap.put("postion", "nologin");

                    BaseSDKConnectManager.getInstance().reportCustomEvent(true,"Login_RegActivity", "login", "", "1", reportMap);
                }
                else if (gtErrorCode == 200000) {
                    startCaptcha(false,5566);
                }
                else if (gtErrorCode == 200001) {
                    startCaptcha(true,5566);
                }
                else if (gtErrorCode == 500081) {
                    // For code 500081, dispatch_path from the jsonStr payload is opened in the web
                    // page with request code 10001. An empty payload, a parse error or an empty
                    // path falls back to the failure toast.
                    String jsonStr = bundle.getString("jsonStr");
                    if(!TextUtils.isEmpty(jsonStr)){
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String dispatchPath = jsonObject.optString("dispatch_path");
                            if(!TextUtils.isEmpty(dispatchPath)){
                                PreWebActivity.goWebActivity(Login_RegActivity.this, 10001, dispatchPath);
                            }else {
                                ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "登录失败: " + gtErrorMessage);
                            }
                        }catch (Throwable e){
                            ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "登录失败: " + gtErrorMessage);
                        }
                    }else {
                        ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "登录失败: " + gtErrorMessage);
                    }
                }
                else {
                    // Any other code logs out first, then shows the error and the register panel.
                    InputValidator.accountManager.loginout(Login_RegActivity.getContext(Login_RegActivity.this));
                    ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "登录失败: " + gtErrorMessage);
                    showRegisterPanel(Login_RegActivity.this);

                    apiReporter = new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), "");
                    getAuthHelper(Login_RegActivity.this).report(1, getTouristParcelable(Login_RegActivity.this).nickname, gtErrorCode, gtErrorMessage, LoginReport.TYPE_TOURIST);

                    Map<String, String> map5 = new HashMap<>();
                    map5.put("code", "" + 0);
                    map5.put("result", "1");
                    map5.put("account", getPendingPhone(Login_RegActivity.this));
                    map5.put("message", gtErrorMessage);
                    map5.put("actionname", "login");
                    map5.put("postion", "ObraTixAuth is null");
                    map5.put(LoginReport.KEY_LOGIN_TYPE, LoginReport.TYPE_TOURIST);
                    BaseSDKConnectManager.getInstance().reportCustomEvent(true,"Login_RegActivity", "login", "", "1", map5);
                }
            }
        });
    }

    /**
     * 退出当前账号，并按错误码发送登录限制提示
     */
    public final void handleLoginError(int errorCode, String message) {
        // The logout happens before the notice, so the account is signed out for every code,
        // including codes without a text.
        InputValidator.accountManager.loginout(context);

        String errorMsg;

        // This sets the default text for each code. Any other code starts from an empty string, so
        // unless a configured entry exists, obj ends up "".
        switch (errorCode) {
            case 500034:
                errorMsg = SdkConfig.message500034;
                break;
            case 500035:
                errorMsg = SdkConfig.message500035;
                break;
            case 500037:
                errorMsg = SdkConfig.message500037;
                break;
            case 500038:
                errorMsg = SdkConfig.message500038;
                break;
            default:
                errorMsg = "";
                break;
        }

        String configMsg;

        try {
            configMsg = SdkConfig.limitMessages.get(errorCode);
        } catch (Throwable e) {
            configMsg = errorMsg;
        }

        // A non-empty configured entry replaces the default, even for codes outside the four
        // above.
        if (!TextUtils.isEmpty(configMsg)) {
            errorMsg = configMsg;
        }

        Message errorMessage = new Message();
        errorMessage.what = 12;

        // As in loginWithAccount, only 500037 and 500038 skip the "%1%" substitution and set arg1
        // to 1.
        if (errorCode != 500037 && errorCode != 500038) {
            try {
                // replaceAll reads "%1%" and message as regular expressions, so a null message or
                // one holding '$' or '\' can throw. In that case obj stays null and the message is
                // still sent.
                errorMessage.obj = errorMsg.replaceAll("%1%", message);
            } catch (Throwable ignored) { }
        } else {
            errorMessage.obj = errorMsg;
            errorMessage.arg1 = 1;
        }

        messageHandler.sendMessage(errorMessage);

        // Both values are turned into strings, so a null message is reported as "null".
        reportJuvenileResult("" + errorCode, "" + message);
    }

}
