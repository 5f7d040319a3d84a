package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.obratix.android.ObraTixApi;
import com.obratix.android.MLogin;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.buvid.BuvidHelper;
import com.obratix.android.helper.LoginResultHelper;
import com.obratix.android.model.AccountModel;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.LoginRecordStore;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.model.UserStore;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.SdkCleaner;
import com.obratix.android.utils.ToastUtils;
import java.util.Map;
import org.json.JSONObject;

/**
 * 登录注册Activity
 */
public class Login_RegActivity extends BaseActivity {

    /** 协议页面请求码 */
    public static int licenseRequestCode = 9001;
    /** 授权登录请求码 */
    public static int authorizeRequestCode = 1000;
    /** 授权登录请求码(验证码登录页面) */
    public static int requestCodeTourist = 2000;

    public Button submitButton;
    public Button registerButton;
    public EditText authNameEdit;
    public TextView titleText;
    public TextView forgotPasswordText;
    public EditText authIdNumberEdit;
    public TextView agreementText;
    public TextView errorText;
    /** 返回按钮 */
    public ImageButton backButton;
    /** 用户输入的账号和密码 */
    public String account;
    public String password;
    public EditText appleNameInput;
    public EditText applePasswordInput;
    public EditText accountInput;
    /** 上下文对象 */
    public Context context;
    public EditText passwordInput;
    /** 登录模式 */
    public int loginMode;
    /** 当前页面状态 */
    public int pageState;
    public UserParcelable userInfo;
    public int loginType;
    public ImageButton closeButton;
    public ObraTixAuth sdkAuth;
    public JSONObject resultJson;
    public EditText accountEdit;
    public View loadingView2;
    public int captchaType;
    /**
     * 0 selects the account and password inputs for real-name data; it is also passed back to
     * showAuthPage.
     */
    public int accountMode;
    /** 用户账号信息容器 */
    public Map<String, String> accountMap;
    public ImageView logoView;
    /** 弹窗控制 */
    public PopupWindow popupWindow;
    public EditText passwordEdit;
    public TextView tipText;
    /**
     * Auth reused after the captcha step for codes 5565 and 5566. It must be set before that page
     * opens.
     */
    public ObraTixAuth pendingAuth;
    public EditText phoneInput;
    public EditText captchaInput;
    /**
     * Key resent with the captcha for codes 5556 and 5558.
     */
    public String captchaKey2;
    public Button loginButton;
    /** 是否同意授权 */
    public boolean agreeChecked = false;
    /** 实名认证完成后需要继续的登录流程, -1 表示无 */
    public int loginState = -1;
    public boolean backHandled = false;
    /**
     * Cleared just before finish() when result 2003 closes the page.
     */
    public boolean active = true;
    public boolean autoLoginPending = false;
    /**
     * Error code replayed by handleErrorCode after the 3002 check. -1 means none.
     */
    public int pendingErrorCode = -1;
    /**
     * Token passed to the code login retry; empty until set.
     */
    public String captchaToken = "";

    /**
     * Every request code is checked in its own if, not else-if, so a block that returns early
     * skips every block below it. The public static request codes are not final and must stay
     * distinct from the literal codes used here, or two blocks would handle one result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int appleLoginCode = BSGameAppleLoginActivity.APPLE_LOGIN_CODE;
        // The Apple result counts only when the request and result codes both equal
        // APPLE_LOGIN_CODE. A missing Intent is ignored.
        if (requestCode == appleLoginCode && resultCode == appleLoginCode) {
            if (data != null) {
                String authorizationCode = data.getStringExtra("apple_code");
                submitAppleLogin(authorizationCode);
            }
        }

        // 处理授权登录回调
        if (requestCode == authorizeRequestCode) {
            // Loading is shown before the cancel check, so every early exit below must dismiss it
            // again.
            SdkCleaner.showLoading(context, null, "数据发送中，请稍候...", true, false);
            if (resultCode == Activity.RESULT_CANCELED)// 取消授权
            {
                resetToMainPanel();
                SdkCleaner.dismissLoading();
                ToastUtils.showMessage(context, "授权登录失败：用户取消授权");
                return;
            }
            String auth_code;
            // Code mode decides which extra carries the credential: "code" in code mode,
            // "access_key" otherwise. A null value is treated as a cancel.
            if (!SdkConfig.getInstance().isCodeMode()) {
                auth_code = data.getExtras().getString("access_key");
            } else {
                auth_code = data.getExtras().getString("code");
            }
            if (auth_code == null) {
                resetToMainPanel();
                SdkCleaner.dismissLoading();
                ToastUtils.showMessage(context, "授权登录失败:用户取消授权");
                return;
            } else {
                // The tourist session is logged out before the new token is stored on userInfo,
                // and login then continues without a captcha model.
                ObraTixApi.accountManager.loginoutTourist(context);
                userInfo.access_token = auth_code;
                oneKeyLogin(null);
            }
        }

        if (requestCode == 1001) {
            switch (resultCode) {
                case 2001:
                case 2002:
                    tryAutoLogin();
                    break;
                case 2003:
                    // active is cleared before finish(). finish() only schedules closing, so the
                    // key is still read and handled after it.
                    active = false;
                    finish();
                    // The key defaults to 0 when the extra is absent.
                    int keyCode = data.getIntExtra("keykey", 0);
                    LoginResultHelper helper = new LoginResultHelper((Activity) context);
                    helper.handleKey(keyCode, true);
                    break;
            }

        }

        // 收集页面返回
        if (requestCode == licenseRequestCode) {
            // Result 1001 sends user info, 1005 finishes the tourist login and 1007 sends the
            // login result. Any result code not listed here is ignored.
            if (resultCode == 1001) {
                sendUserInfoResult();
            } else if (resultCode == 1005) {
                finishTouristLogin();
            } else if (resultCode == 1007) {
                sendLoginResult();
            } else if (resultCode == 1006 || resultCode == 1002 || resultCode == 1008) {
                // 退出登录流程
                ObraTixApi.accountManager.loginoutUser(context);
                ObraTixApi.accountManager.loginoutTourist(context);
                JSONObject json = new JSONObject();
                try {
                    json.put("result", -1);
                    json.put("error_msg", MLogin.getErrorMessage(6002));
                    json.put("error_code", 6002);
                } catch (Exception e) {
                    LogUtils.printExceptionStackTrace(e);
                }
                returnJsonResult(json);
            }
        }

        //人机校验
        if (requestCode == 3001) {
            loadingView2.setVisibility(View.VISIBLE);
            if (resultCode == 3002) {
                if (data != null) {
                    String type_js = data.getStringExtra("type_js");
                    String type_json = data.getStringExtra("type_json");
                    // A type_js of "0" clears the fields of the current panel: the code login
                    // panel on page 17, the main panel otherwise. "1" retries the account login
                    // without a captcha. Any unknown or null value is reported with the raw JSON.
                    if (TextUtils.equals("0", type_js)) {
                        if (pageState == 17) {
                            showLoginCodePanel();
                            appleNameInput.setText("");
                            applePasswordInput.setText("");
                        } else {
                            resetToMainPanel();
                            accountEdit.setText("");
                            passwordEdit.setText("");
                        }
                    } else if (TextUtils.equals("1", type_js)) {
                        loginWithAccount(null);
                        resetToMainPanel();
                    } else if (TextUtils.equals("2", type_js)) {
                        resetToMainPanel();
                    } else {
                        reportLoginError(-8889, "json_exception", type_json);
                    }
                } else {
                    reportLoginError(-8889, "data is null", "");
                }
            }
        }

        //---------------------人机校验------------------------
        if (requestCode == 5555) {
            resetToMainPanel();
            if (resultCode == 3002) {
                if (data != null) {
                    CaptchModel pushCaptch = null;
                    String type_js = "-1";
                    try {
                        // The cast sits inside the try, so a wrong extra type is only logged and
                        // leaves the model null.
                        pushCaptch = (CaptchModel) data.getSerializableExtra("capthc_model");
                        type_js = data.getStringExtra("type_js");
                    } catch (Throwable e) {
                        LogUtils.printThrowableStackTrace(e, true);
                    }
                    if (pushCaptch != null) {
                        loginWithAccount(pushCaptch);
                    } else {
                        if (!TextUtils.equals("-1", type_js)) {
                            pushCaptcha(-8888, "pushCaptch is null");
                        }
                    }
                } else {
                    pushCaptcha(-8888, "data is null");
                }
            }
        }

        if (requestCode == 5557) {
            showLoginCodePanel();
            if (resultCode == 3002) {
                if (data != null) {
                    CaptchModel pushCaptch = null;
                    String type_js = "-1";
                    try {
                        pushCaptch = (CaptchModel) data.getSerializableExtra("capthc_model");
                        type_js = data.getStringExtra("type_js");
                    } catch (Throwable e) {
                        LogUtils.printThrowableStackTrace(e, true);
                    }
                    if (pushCaptch != null) {
                        // The code login is retried with the values already typed on the code
                        // login panel and the saved captchaToken.
                        loginWithCaptcha(pushCaptch, appleNameInput.getText().toString(), applePasswordInput.getText().toString(), captchaToken);
                    } else {
                        if (!TextUtils.equals("-1", type_js)) {
                            pushCaptcha(-8888, "pushCaptch is null");
                        }
                    }
                } else {
                    pushCaptcha(-8888, "data is null");
                }
            }
        }


        if (requestCode == 5556) {
            resetToMainPanel();
            if (resultCode == 3002) {
                if (data != null) {
                    CaptchModel pushCaptch = null;
                    String type_js = "-1";
                    try {
                        pushCaptch = (CaptchModel) data.getSerializableExtra("capthc_model");
                        type_js = data.getStringExtra("type_js");
                    } catch (Throwable e) {
                        LogUtils.printThrowableStackTrace(e, true);
                    }
                    if (pushCaptch != null) {
                        // The type is forced to "geetest" before retrying with captchaKey2.
                        pushCaptch.setCaptcha_type("geetest");
                        startLogin(captchaKey2, pushCaptch);
                    } else {
                        if (!TextUtils.equals("-1", type_js)) {
                            pushCaptcha(-8888, "pushCaptch is null");
                        }
                    }
                } else {
                    pushCaptcha(-8888, "data is null");
                }
            }
        }

        if (requestCode == 5558) {
            loadingView2.setVisibility(View.VISIBLE);
            if (resultCode == 3002) {
                if (data != null) {
                    CaptchModel pushCaptch = null;
                    String type_js = "-1";
                    try {
                        pushCaptch = (CaptchModel) data.getSerializableExtra("capthc_model");
                        type_js = data.getStringExtra("type_js");
                    } catch (Throwable e) {
                        LogUtils.printThrowableStackTrace(e, true);
                    }
                    if (pushCaptch != null) {
                        // The type is forced to "geetest" so the code request is re-sent for
                        // phoneInput with captchaKey2.
                        pushCaptch.setCaptcha_type("geetest");
                        sendCaptchaCode(phoneInput, captchaKey2, pushCaptch);
                    } else {
                        if (!TextUtils.equals("-1", type_js)) {
                            pushCaptcha(-8888, "pushCaptch is null");
                        }
                    }
                } else {
                    pushCaptcha(-8888, "data is null");
                }
            }
        }

        // This follows the same steps as the authorize callback, except that it falls back to the
        // code login panel and renews the session with the code.
        if (requestCode == requestCodeTourist) {
            SdkCleaner.showLoading(context, null, "数据发送中，请稍候...", true, false);
            if (resultCode == Activity.RESULT_CANCELED)// 取消授权
            {
                showLoginCodePanel();
                SdkCleaner.dismissLoading();
                ToastUtils.showMessage(context, "授权登录失败：用户取消授权");
                return;
            }
            String auth_code;
            if (!SdkConfig.getInstance().isCodeMode()) {
                auth_code = data.getExtras().getString("access_key");
            } else {
                auth_code = data.getExtras().getString("code");
            }
            if (auth_code == null) {
                showLoginCodePanel();
                SdkCleaner.dismissLoading();
                ToastUtils.showMessage(context, "授权登录失败:用户取消授权");
                return;
            } else {
                ObraTixApi.accountManager.loginoutTourist(context);
                userInfo.access_token = auth_code;
                renewSession(auth_code);
            }
        }

        // Both the request and result code must be 3002. A state of "0" exits the app. With state
        // "1", type_js "1" does nothing; "0" and "2" refresh the buvid for UserStore.mMid before
        // replaying pendingErrorCode. Every other value replays it and reports -8889.
        if (requestCode == 3002 && resultCode == 3002) {
            if (data != null) {
                try {
                    String type_js = data.getStringExtra("type_js");
                    String type_json = data.getStringExtra("type_json");
                    String state = data.getStringExtra("state");
                    if (TextUtils.equals(state, "0")) {
                        exitApp();
                    } else if (TextUtils.equals(state, "1")) {
                        if (TextUtils.equals(type_js, "0")) {
                            BuvidHelper.refresh(context, UserStore.mMid, SdkConfig.getInstance().getAppKey());
                            handleErrorCode(pendingErrorCode);
                        } else if (TextUtils.equals(type_js, "1")) {
                            // 无需处理
                        } else if (TextUtils.equals(type_js, "2")) {
                            BuvidHelper.refresh(context, UserStore.mMid, SdkConfig.getInstance().getAppKey());
                            handleErrorCode(pendingErrorCode);
                        } else if (TextUtils.equals(type_js, "3")) {
                            handleErrorCode(pendingErrorCode);
                        } else {
                            handleErrorCode(pendingErrorCode);
                            reportLoginError(-8889, "json error", type_json);
                        }
                    } else {
                        handleErrorCode(pendingErrorCode);
                        reportLoginError(-8889, "json error", type_json);
                    }
                } catch (Throwable e) {
                    handleErrorCode(pendingErrorCode);
                    reportLoginError(-8889, "data is null", "");
                }
            } else {
                handleErrorCode(pendingErrorCode);
                reportLoginError(-8889, "data is null", "");
            }
        }

        // 人机校验
        if (requestCode == 5563) {
            if (resultCode == 3002) {
                if (data != null) {
                    CaptchModel pushCaptch = null;
                    String type_js = "-1";
                    try {
                        pushCaptch = (CaptchModel) data.getSerializableExtra("capthc_model");
                        type_js = data.getStringExtra("type_js");
                    } catch (Throwable e) {
                        loadingView2.setVisibility(View.VISIBLE);
                        resetToMainPanel();
                        ObraTixApi.accountManager.loginout(context);
                        LogUtils.printThrowableStackTrace(e, true);
                    }
                    if (pushCaptch != null) {
                        verifyCaptchaLogin(pushCaptch);
                    } else {
                        loadingView2.setVisibility(View.VISIBLE);
                        resetToMainPanel();
                        ObraTixApi.accountManager.loginout(context);
                        if (!TextUtils.equals("-1", type_js)) {
                            pushCaptcha(-8888, "pushCaptch is null");
                        }
                    }
                } else {
                    loadingView2.setVisibility(View.VISIBLE);
                    resetToMainPanel();
                    ObraTixApi.accountManager.loginout(context);
                    pushCaptcha(-8888, "data is null");
                }
            }
        }

        if (requestCode == 5564) {
            if (resultCode == 3002) {
                if (data != null) {
                    CaptchModel pushCaptch = null;
                    String type_js = "-1";
                    try {
                        pushCaptch = (CaptchModel) data.getSerializableExtra("capthc_model");
                        type_js = data.getStringExtra("type_js");
                    } catch (Throwable e) {
                        loadingView2.setVisibility(View.VISIBLE);
                        resetToMainPanel();
                        ObraTixApi.accountManager.loginout(context);
                        LogUtils.printThrowableStackTrace(e, true);
                    }
                    if (pushCaptch != null) {
                        oneKeyLogin(pushCaptch);
                    } else {
                        loadingView2.setVisibility(View.VISIBLE);
                        resetToMainPanel();
                        ObraTixApi.accountManager.loginout(context);
                        if (!TextUtils.equals("-1", type_js)) {
                            pushCaptcha(-8888, "pushCaptch is null");
                        }
                    }
                } else {
                    loadingView2.setVisibility(View.VISIBLE);
                    resetToMainPanel();
                    ObraTixApi.accountManager.loginout(context);
                    pushCaptcha(-8888, "data is null");
                }
            }
        }

        if (requestCode == 5565) {
            if (resultCode == 3002) {
                if (data != null) {
                    CaptchModel pushCaptch = null;
                    String type_js = "-1";
                    try {
                        pushCaptch = (CaptchModel) data.getSerializableExtra("capthc_model");
                        type_js = data.getStringExtra("type_js");
                    } catch (Throwable e) {
                        loadingView2.setVisibility(View.VISIBLE);
                        resetToMainPanel();
                        ObraTixApi.accountManager.loginout(context);
                        LogUtils.printThrowableStackTrace(e, true);
                    }


                    if (pushCaptch != null) {
                        // pendingAuth must be set before the captcha page is started, because it
                        // is reused here.
                        refreshAccessToken(this.pendingAuth, pushCaptch);
                    } else {
                        loadingView2.setVisibility(View.VISIBLE);
                        resetToMainPanel();
                        ObraTixApi.accountManager.loginout(context);
                        if (!TextUtils.equals("-1", type_js)) {
                            pushCaptcha(-8888, "pushCaptch is null");
                        }
                    }
                } else {
                    loadingView2.setVisibility(View.VISIBLE);
                    resetToMainPanel();
                    ObraTixApi.accountManager.loginout(context);
                    pushCaptcha(-8888, "data is null");
                }
            }
        }

        if (requestCode == 5566) {
            if (resultCode == 3002) {
                if (data != null) {
                    CaptchModel pushCaptch = null;
                    String type_js = "-1";
                    try {
                        pushCaptch = (CaptchModel) data.getSerializableExtra("capthc_model");
                        type_js = data.getStringExtra("type_js");
                    } catch (Throwable e) {
                        loadingView2.setVisibility(View.VISIBLE);
                        resetToMainPanel();
                        ObraTixApi.accountManager.loginout(context);
                        LogUtils.printThrowableStackTrace(e, true);
                    }
                    if (pushCaptch != null) {
                        loginWithAuth(this.pendingAuth, pushCaptch);
                    } else {
                        loadingView2.setVisibility(View.VISIBLE);
                        resetToMainPanel();
                        ObraTixApi.accountManager.loginout(context);
                        if (!TextUtils.equals("-1", type_js)) {
                            pushCaptcha(-8888, "pushCaptch is null");
                        }
                    }
                } else {
                    loadingView2.setVisibility(View.VISIBLE);
                    resetToMainPanel();
                    ObraTixApi.accountManager.loginout(context);
                    pushCaptcha(-8888, "data is null");
                }
            }
        }

        if (requestCode == 5562) {
            loadingView2.setVisibility(View.VISIBLE);
            if (resultCode == 3002) {
                if (data != null) {
                    CaptchModel pushCaptch = null;
                    String type_js = "-1";
                    try {
                        pushCaptch = (CaptchModel) data.getSerializableExtra("capthc_model");
                        type_js = data.getStringExtra("type_js");
                    } catch (Throwable e) {
                        LogUtils.printThrowableStackTrace(e, true);
                    }


                    if (pushCaptch != null) {
                        String realName;
                        String idNumber;
                        // Account mode 0 reads from the account and password inputs, and other
                        // modes read from the auth fields. Only plain spaces are removed: "110
                        // 101" becomes "110101".
                        if (accountMode == 0) {
                            realName = accountInput.getText().toString().replaceAll(" ", "");
                            idNumber = passwordInput.getText().toString().replaceAll(" ", "");
                        } else {
                            realName = authNameEdit.getText().toString().replaceAll(" ", "");
                            idNumber = authIdNumberEdit.getText().toString().replaceAll(" ", "");
                        }
                        verifyRealName(realName, idNumber, accountMode, pushCaptch);
                    } else {
                        if (!TextUtils.equals("-1", type_js)) {
                            pushCaptcha(-8888, "pushCaptch is null");
                        }
                    }

                } else {
                    pushCaptcha(-8888, "data is null");
                }
            }
        }

        if (requestCode == 5561) {
            loadingView2.setVisibility(View.VISIBLE);
            if (resultCode == 3002) {
                if (data != null) {
                    CaptchModel pushCaptch = null;
                    String type_js = "-1";
                    try {
                        pushCaptch = (CaptchModel) data.getSerializableExtra("capthc_model");
                        type_js = data.getStringExtra("type_js");
                    } catch (Throwable e) {
                        LogUtils.printThrowableStackTrace(e, true);
                    }
                    if (pushCaptch != null) {
                        submitCaptcha(pushCaptch);
                    } else {
                        if (!TextUtils.equals("-1", type_js)) {
                            pushCaptcha(-8888, "pushCaptch is null");
                        }
                    }
                } else {
                    pushCaptcha(-8888, "data is null");
                }
            }
        }

        // A type of back_type_anti forwards the code and message to handleLoginError, and
        // back_type_limit logs out. Both return before loginState is reset, so a pending flow
        // survives them. Any other type means verification passed.
        if (requestCode == 11001) {
            String type = data.getStringExtra("type");
            int code = data.getIntExtra("code", -1);
            String message = data.getStringExtra("message");
            if (TextUtils.equals(type, "back_type_anti")) {
                handleLoginError(code, message);
                return;
            } else if (TextUtils.equals(type, "back_type_limit")) {
                loadingView2.setVisibility(View.VISIBLE);
                resetToMainPanel();
                ObraTixApi.accountManager.loginout(context);
                return;
            }
            // 使用户信息已经实名认证
            UserParcelable cachedUser = new AccountModel(context).loadUser();
            // The cached user is marked verified and saved before the flow resumes, so later steps
            // load the verified copy.
            cachedUser.realname_verified = 1;
            // 保存用户信息
            AccountModel savedAccount = new AccountModel(context);
            savedAccount.saveUser(cachedUser);
            ObraTixApi.userHolder.setUser(cachedUser);
            // loginState selects which flow resumes after verification, and it is cleared below so
            // that flow runs only once. The values are 1 for a normal user login, 2 for a stored
            // user auto login, 3 for a tourist and 4 for finishWithResult.
            if (loginState != -1) {
                switch (loginState) {
                    case 1: {
                        LoginRecordStore store = new LoginRecordStore(context);
                        // The license page is shown only when the config requires it and no record
                        // exists for this uid. Loading is hidden so the page stays visible, and
                        // its result returns through licenseRequestCode.
                        if (SdkConfig.getInstance().isLicenseRequired() && !store.hasRecord(UserStore.mMid)) {
                            loadingView2.setVisibility(View.INVISIBLE);
                            Intent licenseIntent = new Intent(context, LicenseAgreementActivity.class);
                            licenseIntent.putExtra("IN_TYPE", "IN_TYPE_USER_LOGIN");
                            licenseIntent.putExtra("UID", UserStore.mMid);
                            startActivityForResult(licenseIntent, licenseRequestCode);
                        } else {
                            sendUserInfoResult();
                        }
                        break;
                    }
                    case 2: {
                        final UserParcelable savedUser = new AccountModel(context).loadUser();
                        LoginRecordStore store = new LoginRecordStore(context);
                        // The stored uid is keyed as a decimal string: uid_long 123 gives "123".
                        if (SdkConfig.getInstance().isLicenseRequired() && !store.hasRecord(savedUser.uid_long + "")) {
                            loadingView2.setVisibility(View.INVISIBLE);
                            Intent licenseIntent = new Intent(context, LicenseAgreementActivity.class);
                            licenseIntent.putExtra("IN_TYPE", "IN_TYPE_USER_AUTO_LOGIN");
                            licenseIntent.putExtra("UID", savedUser.uid_long + "");
                            startActivityForResult(licenseIntent, licenseRequestCode);
                        } else {
                            sendLoginResult();
                        }
                        break;
                    }
                    case 3:
                        finishTouristLogin();
                        break;
                    case 4:
                        finishWithResult();
                        break;
                }
            } else {
                // With no pending flow, login mode 0 refills the fields with the last account and
                // password and goes back to the main panel.
                if (loginMode == 0) {
                    accountEdit.setText(account);
                    passwordEdit.setText(password);
                    resetToMainPanel();
                } else {
                    sendSuccessResult();
                }
            }
            loginState = -1;
        }


        // Any result from this page logs out and returns to the main panel.
        if (requestCode == 10001) {
            loadingView2.setVisibility(View.VISIBLE);
            resetToMainPanel();
            ObraTixApi.accountManager.loginout(context);
        }
    }

    // 处理返回键事件
    @Override
    public void onBackPressed() {
        // This flag is cleared on every back press.
        backHandled = false;
        // Pages 19, 18, 14, 12 and 106 ignore back. Page 16 acts only while an auto login is
        // pending.
        if (pageState == 19) {
            return;
        }

        if (pageState == 18) {
            return;
        }

        if (pageState == 16) {
            if (autoLoginPending) {
                resetToMainPanel();
            }
            return;
        }

        if (pageState == 17) {
            showTouristBindPanel();
            return;
        }

        if (pageState == 14) {
            return;
        }

        if (pageState == 15) {
            showAuthPage(captchaType, accountMode);
            return;
        }
        if (pageState == 12) {
            return;
        }

        // Back is blocked until real-name verification is done.
        if (pageState == 10) {
            ToastUtils.showToast(context, "请先完成实名认证!");
            return;
        }

        // Page 11 only clears its fields and then falls through to the handling below.
        if (pageState == 11) {
            accountEdit.setText("");
            passwordEdit.setText("");
        }

        if (pageState == 106) {
            return;
        }

        switch (pageState) {
            case 5:
                returnJsonResult(resultJson);
                break;
            case 6:
                showRegister();
                break;
            case 102:
                showAccountRegister();
                break;
            case 101:
                resetToMainPanel();
                break;
            case 103:
                showForgetPassword();
                break;
            case 7:
                resetToMainPanel();
                break;
            case 105:
                showRegister();
                break;
            case 104:
                showBindAccount();
                break;
            case 2:
                showRegister();
                break;
            default:
                // loginType 17 is consumed by one back press and reset to -1.
                if (loginType == 17) {
                    loginType = -1;
                    showLoginCodePanel();
                    return;
                }
                // Login mode 0 cancels with 6002 on pages 0 and 4, and mode 4 cancels only on page
                // 4. Other pages return to their panel, and every other mode cancels with 6001.
                if (loginMode == 0) {
                    if (pageState == 0 || pageState == 4) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("result", -1);
                            json.put("error_msg", MLogin.getErrorMessage(6002));
                            json.put("error_code", 6002);
                        } catch (Exception e) {
                            LogUtils.printExceptionStackTrace(e);
                        }
                        returnJsonResult(json);
                    } else {
                        resetToMainPanel();
                    }
                } else if (loginMode == 4) {
                    if (pageState == 4) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("result", -1);
                            json.put("error_msg", MLogin.getErrorMessage(6002));
                            json.put("error_code", 6002);
                        } catch (Exception e) {
                            LogUtils.printExceptionStackTrace(e);
                        }
                        returnJsonResult(json);
                    } else {
                        showPhoneLoginPanel();
                    }
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("result", -1);
                        json.put("error_msg", MLogin.getErrorMessage(6001));
                        json.put("error_code", 6001);
                    } catch (Exception e) {
                        LogUtils.printExceptionStackTrace(e);
                    }
                    returnJsonResult(json);
                }
                break;
        }
    }

}
