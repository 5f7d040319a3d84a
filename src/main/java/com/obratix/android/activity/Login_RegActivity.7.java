package com.obratix.android.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bilibili.baseconnect.BaseSDKConnectManager;
import com.obratix.android.SdkClient;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.LoginReport;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.LicenseRecord;
import com.obratix.android.model.RSAModel;
import com.obratix.android.model.SdkFlags;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.model.UserStore;
import com.obratix.android.utils.EncryptUtils;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.PaidChecker;
import com.obratix.android.utils.RegionStore;
import com.obratix.android.utils.ResIds;
import com.obratix.android.utils.ToastUtils;
import com.obratix.android.widget.CheckBoxAgreeLayout;
import com.obratix.android.widget.UserAutoViewAdapter;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Login_RegActivity extends BaseActivity {

    public static int licenseRequestCode = 9001;
    public static int authorizeRequestCode = 1000;
    public static int requestCodeTourist = 2000;

    public View captchaPanel;
    public Button loginButton;
    public View loadingPanel;
    public Button registerButton;
    public TextView forgetPasswordText;
    public ImageButton btnBack;
    public TextView switchAccountText;
    public ImageButton btnClose;
    public TextView userTipTitle;
    public Animation inAnimation;
    public ImageButton clearAccountButton;
    public Animation outAnimation;
    public ImageButton clearPasswordButton;
    public ImageButton showPasswordButton;
    public EditText registerAccountInput;
    public ImageView bsgameImage;
    public String account;
    public EditText registerPasswordInput;
    public ImageView imgBottom;
    public String password;
    public EditText resetAccountInput;
    public EditText resetCodeInput;
    public EditText resetPasswordInput;
    public Button activateButton;
    public TextView titleText;
    public CheckBoxAgreeLayout agreementLayout;
    public EditText bindAccountInput;
    public Context context;
    public EditText bindCodeInput;
    public Button bindSubmitButton;
    public int currentPage;
    public UserParcelable authenticatedUser;
    public int lastPage;
    public UserStore userStore;
    public ImageButton dropdownButton;
    public ObraTixAuth auth;
    public View resetPanel;
    public Button resetSubmitButton;
    public Button sendCodeButton;
    public UserAutoViewAdapter accountAdapter;
    public View contentLayout;
    public View userAccountLayout;
    public Map<String, String> accountMap;
    public View registerPanel;
    public PopupWindow popupWindow;
    public View bottomLayout;
    public RelativeLayout rootLayout;
    public Button userTipSubmit;
    public TextView userTipIntroduction;
    public EditText captchaEdit;
    public TextView userTipContent;
    public LicenseRecord licenseRecord;
    public EditText loginPasswordInput;
    public UserParcelable autoLoginUser;
    public EditText activationCodeInput;
    public View normalLoginLayout;
    public Button btnDone;
    public Button backToLoginButton;
    public View bindPanel;
    public View touristPanel;
    public View userTipLayout;
    public boolean backHandled = false;
    public boolean autoLoginPending = false;
    public boolean isRealNameRequired = false;

    /**
     * Opens the web page for binding a security mailbox (1) or phone (2).
     */
    public final void openSecurityBinding(final int bindType) {
        SdkClient.api.fetchRsa(new SimpleTaskCallBackListener(context) {
            @Override
            public void onSuccess(Bundle bundle) {
                ObraTixAuth a = bundle.getParcelable("rsaauth");
                if (a == null) return;
                try {
                    RSAModel rsa = a.mRsa;
                    String publicKey = rsa.publicKey;
                    String hash = rsa.hash;
                    Login_RegActivity.setPendingUsername(Login_RegActivity.this,
                            EncryptUtils.rsaEncrypt(hash + Login_RegActivity.getPasswordInput(Login_RegActivity.this).getText().toString(), publicKey));
                    Login_RegActivity activity = Login_RegActivity.this;
                    Login_RegActivity.setPendingPassword(activity, Login_RegActivity.getPhoneNumberInput(activity).getText().toString());

                    if (1 == bindType) {
                        Login_RegActivity.getInputPanel(Login_RegActivity.this).setVisibility(View.INVISIBLE);

                        WebActivity.goWebActivity(
                                Login_RegActivity.this,
                                SdkConfig.getInstance().getSecurityUrl() + "?type=2&username="
                                        + URLEncoder.encode(Login_RegActivity.getAccountCache(Login_RegActivity.this))
                                        + "&password=" + Login_RegActivity.getPhoneNumberCache(Login_RegActivity.this), "绑定安全邮箱", 1,
                                3001);
                    }
                    if (2 == bindType) {
                        Login_RegActivity.getInputPanel(Login_RegActivity.this).setVisibility(View.INVISIBLE);

                        WebActivity.goWebActivity(
                                Login_RegActivity.this,
                                SdkConfig.getInstance().getSecurityUrl() + "?type=1&username="
                                        + URLEncoder.encode(Login_RegActivity.getAccountCache(Login_RegActivity.this))
                                        + "&password=" + Login_RegActivity.getPhoneNumberCache(Login_RegActivity.this), "绑定安全手机", 2,
                                3001);
                    }

                } catch (Throwable e) {
                    LogUtils.printThrowableStackTrace(e);
                }
            }

            @Override
            public void onFailed(Bundle bundle) {

            }
        });
    }

    public final void hidePopup() {
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public final void refreshLabels() {
        SdkClient.api.loadLabels(new SimpleTaskCallBackListener(context) {

            @Override
            public void onSuccess(Bundle bundle) {
                Login_RegActivity.getTopTitle(Login_RegActivity.this).setText(RegionStore.entries.get(RegionStore.currentIndex).getTitle());
                Login_RegActivity.getTextResend(Login_RegActivity.this).setText(RegionStore.entries.get(RegionStore.currentIndex).getTitle());
            }

            @Override
            public void onFailed(Bundle bundle) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    public void submitNewPassword() {
        String username = resetAccountInput.getText().toString().trim();
        String password = resetPasswordInput.getText().toString().trim();
        String code = resetCodeInput.getText().toString().trim();
        String zone = String.valueOf(RegionStore.entries.get(RegionStore.currentIndex).getCode());
        SdkClient.api.changePassword(username, zone, code, password,
                new SimpleTaskCallBackListener(context) {

                    @Override
                    public void onSuccess(Bundle bundle) {
                        if (Boolean.valueOf(bundle.getBoolean("result"))) {
                            Login_RegActivity.showRegisterPanel(Login_RegActivity.this);
                            ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "修改成功");
                        }
                    }
                });
    }

    public static void callHandleLoginSuccess(Login_RegActivity activity, ObraTixAuth auth, boolean rememberAccount, int loginType) {
        activity.handleLoginSuccess(auth, rememberAccount, loginType);
    }

    public static String setPassword(Login_RegActivity activity, String password) {
        activity.password = password;
        return password;
    }

    public static int getTouristRequestCode() {
        return requestCodeTourist;
    }

    public final void submitBindRequest(CaptchModel model) {
        String uid = String.valueOf(new UserStore(context).loadUser().uid_long);
        String target = bindAccountInput.getText().toString().replaceAll(" ", "");
        String code = bindCodeInput.getText().toString().replaceAll(" ", "");
        SdkClient.api.bindWithCaptcha(uid, target, code, model, new SimpleTaskCallBackListener(context) {
            @Override
            public void onFailed(Bundle bundle) {
                String msg = bundle.getString("message");
                int code = bundle.getInt("e_code", -1);
                if (code == 200000) {
                    Login_RegActivity.this.requestCaptchaVerify(false, 5561);
                    return;
                }
                if (code == 200001) {
                    Login_RegActivity.this.requestCaptchaVerify(true, 5561);
                    return;
                }
                ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), msg);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                Login_RegActivity.getBindTargetInput(Login_RegActivity.this).setText("");
                Login_RegActivity.getBindCodeInput(Login_RegActivity.this).setText("");
                Login_RegActivity.onBindSuccess(Login_RegActivity.this);
            }
        });
    }

    /**
     * Continues after a login of the given type; an account that is not yet activated
     * is handed to the message handler instead.
     */
    public final void handleLoginResult(int loginType) {
        switch (loginType) {
            case 1:
                if (PaidChecker.isPaidDownload(auth.h5_paid_download, auth.h5_paid_download_sameSign)) {
                    openPaidDownload();
                } else {
                    if (!auth.mActivate) {
                        Message message = new Message();
                        message.what = 3;
                        messageHandler.sendMessage(message);
                        return;
                    }
                    SdkClient.sessionStore.saveAccountSession(authenticatedUser, auth);
                    handleLoginSuccess(auth, true, loginType);
                }
                break;

            case 2:
            case 5:
                if (PaidChecker.isPaidDownload(auth.h5_paid_download, auth.h5_paid_download_sameSign)) {
                    openPaidDownload();
                } else {
                    if (!auth.mActivate) {
                        Message message = new Message();
                        message.what = 3;
                        messageHandler.sendMessage(message);
                        return;
                    }
                    account = "";
                    password = "";
                    authenticatedUser.username = "";
                    SdkClient.sessionStore.saveSession(authenticatedUser, auth);
                    handleLoginSuccess(auth, false, loginType);
                }
                break;

            case 3:
                if (!auth.mActivate) {
                    Message message = new Message();
                    message.what = 3;
                    messageHandler.sendMessage(message);
                    return;
                }
                onLoginSuccess(authenticatedUser, auth);
                SdkClient.sessionStore.saveSession(authenticatedUser, auth);
                if (isRealNameRequired) {
                    showRealNameVerify();
                } else {
                    finishLogin();
                }
                break;

            case 4:
                if (!auth.mActivate) {
                    Message message = new Message();
                    message.what = 3;
                    auth.mExpires = String.valueOf(authenticatedUser.expire_in);
                    messageHandler.sendMessage(message);
                    return;
                }
                onLoginSuccess(authenticatedUser, auth);
                SdkClient.sessionStore.saveSession(authenticatedUser, auth);
                if (isRealNameRequired) {
                    showRealNameVerify();
                } else {
                    finishLogin();
                }
                break;

            default:
                break;
        }
    }

    public final boolean validateActivationCode() {
        if (activationCodeInput.getText().toString().length() == 0) {
            ToastUtils.show(context, "请输入激活码");
            activationCodeInput.requestFocus();
            showSoftKeyboard();
            return false;
        }
        return true;
    }

    public final void resetFormState() {
        try {
            captchaEdit.setText("");
            agreementLayout.setChecked(false);
        } catch (Throwable e) {

        }
    }

    public static void callCompleteAuthLogin(Login_RegActivity activity, ObraTixAuth auth) {
        activity.completeAuthLogin(auth);
    }

    public static int getAuthorizeRequestCode() {
        return authorizeRequestCode;
    }

    public final void registerAccount(String phone) {
        account = registerAccountInput.getText().toString();
        password = registerPasswordInput.getText().toString();
        this.authenticatedUser.username = this.account;
        this.authenticatedUser.password = password;
        SdkClient.api.registerAccount(authenticatedUser.username, phone,
                password, new SimpleTaskCallBackListener(context) {

                    @Override
                    public void onFailed(Bundle bundle) {
                        int code = bundle.getInt("e_code");
                        String msg = bundle.getString("message");

                        Login_RegActivity.setReporter(Login_RegActivity.this, new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this),
                                SdkFlags.gameId, SdkFlags.channelId, SdkFlags.subId, "", "1",
                                SdkFlags.platform, SdkFlags.version, "3"));
                        Login_RegActivity.getAuthHelper(Login_RegActivity.this).report(1, Login_RegActivity.getPendingPhone(Login_RegActivity.this),
                                code, msg);
                        Map<String, String> mapResult = new HashMap<>();
                        mapResult.put("code", "" + code);
                        mapResult.put("result", "1");
                        mapResult.put("account", Login_RegActivity.getPendingPhone(Login_RegActivity.this));
                        mapResult.put("message", msg);
                        mapResult.put("actionname", "reg");
                        mapResult.put("postion", "doRegUname");
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "LoginRegActivity",
                                "reg", "", "1", mapResult);

                        if (code == -105) {
                            Login_RegActivity activity = Login_RegActivity.this;
                            if (activity.backHandled && Login_RegActivity.getContentView(activity).getVisibility() == View.VISIBLE) {
                                ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), msg);
                                Login_RegActivity.this.backHandled = false;
                            }
                            Message msg2 = new Message();
                            msg2.what = 1001;
                            Login_RegActivity.getMessageHandler(Login_RegActivity.this).sendMessage(msg2);
                            return;
                        }
                        ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), msg);
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        String uid = bundle.getString("uid");

                        UserParcelable user = new UserParcelable();
                        user.uid_long = Long.parseLong(uid);
                        user.username = Login_RegActivity.getPendingPhone(Login_RegActivity.this);
                        Login_RegActivity.getUserDataHelper(Login_RegActivity.this).saveUser(user);
                        Login_RegActivity.setReporter(Login_RegActivity.this, new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this),
                                SdkFlags.gameId, SdkFlags.channelId, SdkFlags.subId, uid, "1",
                                SdkFlags.platform, SdkFlags.version, "3"));
                        Login_RegActivity.getAuthHelper(Login_RegActivity.this).report(0, Login_RegActivity.getPendingPhone(Login_RegActivity.this),
                                0, "");
                        Map<String, String> mapResult = new HashMap<>();
                        mapResult.put("code", "0");
                        mapResult.put("result", "0");
                        mapResult.put("account", Login_RegActivity.getPendingPhone(Login_RegActivity.this));
                        mapResult.put("message", "");
                        mapResult.put("actionname", "login");
                        mapResult.put("postion", "doRegUname");
                        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "",
                                "reg", "", "1", mapResult);
                        Login_RegActivity.dismissPopup(Login_RegActivity.this);
                    }

                });
    }

    /**
     * Shows the license agreement first when it has not been accepted for the user yet;
     * mode 1 is a normal login, mode 2 an automatic one.
     */
    public final void checkLicenseAndEnter(int mode) {
        if (1 == mode) {
            if (licenseRecord != null && SdkConfig.getInstance().isLicenseCheckEnabled() && !licenseRecord.isAgreed(auth.mMid)) {
                contentLayout.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(context, LicenseAgreementActivity.class);
                intent.putExtra("IN_TYPE", "IN_TYPE_USER_LOGIN");
                intent.putExtra("UID", auth.mMid);
                startActivityForResult(intent, licenseRequestCode);
            } else {
                enterGame();
                ToastUtils.showLong(context, auth.mUName + "欢迎进入游戏");
            }
        } else if (2 == mode) {
            if (licenseRecord != null && SdkConfig.getInstance().isLicenseCheckEnabled() && !licenseRecord.isAgreed("" + autoLoginUser.uid_long)) {
                contentLayout.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(context, LicenseAgreementActivity.class);
                intent.putExtra("IN_TYPE", "IN_TYPE_USER_AUTO_LOGIN");
                intent.putExtra("UID", "" + autoLoginUser.uid_long);
                startActivityForResult(intent, licenseRequestCode);
            } else {
                enterGameByAutoLogin();
            }
        }
    }

    public static void callCompleteTouristLogin(Login_RegActivity activity, TouristUserParceable touristUser, ObraTixAuth auth) {
        activity.completeTouristLogin(touristUser, auth);
    }

    public static boolean callValidateCredentials(Login_RegActivity activity, String first, String second) {
        return activity.validateCredentials(first, second);
    }

    public static void callLoginWithAuth(Login_RegActivity activity, ObraTixAuth auth, CaptchModel model) {
        activity.loginWithAuth(auth, model);
    }

    public static void callSubmitCaptcha(Login_RegActivity activity, CaptchModel model) {
        activity.submitCaptcha(model);
    }

    public static void callContinueAuthLogin(Login_RegActivity activity, ObraTixAuth auth, String value) {
        activity.continueAuthLogin(auth, value);
    }

    public static ObraTixAuth setAuth(Login_RegActivity activity, ObraTixAuth auth) {
        activity.auth = auth;
        return auth;
    }

    public static void callSubmitBindRequest(Login_RegActivity activity, CaptchModel model) {
        activity.submitBindRequest(model);
    }

    public static void callShowNotice(Login_RegActivity activity, String text, int type) {
        activity.showNotice(text, type);
    }

    /**
     * Builds the status tag of an expired login.
     */
    public final StringBuffer buildStatusText() {
        StringBuffer buffer = new StringBuffer();
        if (isLoginedValid()) {
            buffer.append("expires");
            buffer.append("_91002");
            if (getLoginedStatus() == 1003) {
                buffer.append("_91004");
            } else if (getLoginedStatus() == 1002) {
                buffer.append("_91003");
            }
        }
        return buffer;
    }

    /**
     * Asks the bilibili app to authorize the login; falls back when the app is missing.
     */
    public final void startBiliAuthorize(int requestCode) {
        if (SdkConfig.getInstance().isNewSsoEnabled()) {
            Intent intent = new Intent();
            intent.setAction("tv.danmaku.bili.action.sso.authorize");
            intent.putExtra("target_subid", SdkFlags.subId);
            intent.putExtra("target_appkey", "YOUR_BILI_APP_KEY");
            try {
                startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                LogUtils.printExceptionStackTrace(e);
                onSsoUnavailable();
            }
        } else {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("tv.danmaku.bili", "tv.danmaku.bili.activities.login.SSOActivity"));
            intent.putExtra("package_name", getPackageName());
            intent.setAction("tv.danmaku.bili.action.AUTHORIZE");
            try {
                startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                LogUtils.printExceptionStackTrace(e);
                onSsoUnavailable();
            }
        }
    }

    public static void callVerifyRealName(Login_RegActivity activity, String userName, String pin, int reqCode, CaptchModel captchModel) {
        activity.verifyRealName(userName, pin, reqCode, captchModel);
    }

    public final void noticeAntiremind(String tipIntroduction, int tipType) {
        hideAllPanels();
        contentLayout.setVisibility(View.VISIBLE);
        userTipLayout.setVisibility(View.VISIBLE);
        inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.enter);
        outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.exit);
        userTipLayout.setAnimation(outAnimation);
        userAccountLayout.setAnimation(inAnimation);
        inAnimation.start();
        outAnimation.start();
        btnBack.setVisibility(View.INVISIBLE);
        btnClose.setVisibility(View.GONE);
        bsgameImage.setVisibility(View.VISIBLE);
        imgBottom.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        userAccountLayout.setVisibility(View.GONE);
        normalLoginLayout.setVisibility(View.GONE);
        currentPage = 12;

        userTipTitle.setText("提示");

        userTipIntroduction.setText(Html.fromHtml(tipIntroduction));

        if (tipType == 1) {
            userTipContent.setText(Html.fromHtml(SdkConfig.getInstance().getAntiAddictionTip()));
        } else {
            userTipContent.setText(Html.fromHtml(SdkConfig.getInstance().getServiceTip()));
        }

        userTipSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login_RegActivity.hideKeyboard(Login_RegActivity.this);
            }
        });
    }

    public static int getLicenseRequestCode() {
        return licenseRequestCode;
    }

    public static String setAccount(Login_RegActivity activity, String account) {
        activity.account = account;
        return account;
    }

    public final void handleActivation(final int requestType) {
        String mAccessKey = auth.mAccessKey;
        String code = activationCodeInput.getText().toString();
        SdkClient.api.activate(mAccessKey, code, new SimpleTaskCallBackListener(context) {
            @Override
            public void onSuccess(Bundle bundle) {
                ObraTixAuth a = bundle.getParcelable("auth");
                if (a != null) {
                    Login_RegActivity.getAuth(Login_RegActivity.this).mActivate = a.mActivate;
                    int type = requestType;
                    if (type == 2001) {
                        Login_RegActivity activity = Login_RegActivity.this;
                        Login_RegActivity.callHandleLoginSuccess(activity, Login_RegActivity.getAuth(activity), true, -1);
                        SdkClient.sessionStore.saveAccountSession(Login_RegActivity.getCurrentUser(Login_RegActivity.this),
                                Login_RegActivity.getAuth(Login_RegActivity.this));
                    } else if (type == 2002) {
                        Login_RegActivity activity = Login_RegActivity.this;
                        Login_RegActivity.callCompleteAuthLogin(activity, Login_RegActivity.getAuth(activity));
                    } else if (type == 2003) {
                        Login_RegActivity activity = Login_RegActivity.this;
                        Login_RegActivity.callCompleteTouristLogin(activity, Login_RegActivity.getTouristUser(activity),
                                Login_RegActivity.getAuth(Login_RegActivity.this));
                    }
                }
            }
        });
    }

    public static void callShowAccountDropdown(Login_RegActivity activity, EditText accountInput, EditText passwordInput, ImageView clearCodeButton) {
        activity.showAccountDropdown(accountInput, passwordInput, clearCodeButton);
    }

    public static void callSendCode(Login_RegActivity activity, String target, CaptchModel model) {
        activity.sendCode(target, model);
    }

    public static void callNoticeAntiremind(Login_RegActivity activity, String tipIntroduction, int tipType) {
        activity.noticeAntiremind(tipIntroduction, tipType);
    }

    public static void callLoginWithCaptcha(Login_RegActivity activity, CaptchModel captchModel, String responseData, String verifyCode, String verifyType) {
        activity.loginWithCaptcha(captchModel, responseData, verifyCode, verifyType);
    }
}
