package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obratix.android.SdkCore;
import com.obratix.android.api.AuthHelper;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.LoginCallback;
import com.obratix.android.model.AccountInfo;
import com.obratix.android.model.AccountMapStore;
import com.obratix.android.model.AccountModel;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.LimitInfo;
import com.obratix.android.model.LoginRecordStore;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.model.UserinfoCache;
import com.obratix.android.utils.PopupHelper;
import com.obratix.android.utils.captcha.CaptchaTimer;
import com.obratix.android.widget.APScrollView;
import com.obratix.android.widget.CheckBoxAgreeLayout;
import com.obratix.android.widget.UserAutoViewAdapter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/*
 * Login and registration screen. This section holds the view fields, the
 * screen-state fields, the message handler and the static helpers that hand
 * those fields and methods to the rest of the class.
 */
public class Login_RegActivity extends BaseActivity {
    public static int licenseRequestCode = 9001;
    public static final int LOGIN_AUTH_NOT_VERIFIED = 0;
    public static final int LOGIN_AUTH_VERIFIED = 1;
    public static int authorizeRequestCode = 1000;
    public static int requestCodeTourist = 2000;
    public Button loginButton;
    public View couponPanel;
    public TextView titleText;
    public Button buttonSubmitTwo;
    public View appleBindSuccessLayout;
    public TextView textResend;
    public Button registerButton;
    public View appleBindLayout;
    public TextView authTxt;
    public Button buttonAgree;
    public View appleTouristLayout;
    public EditText authNameInput;
    public TextView errorView;
    public View appleBindLimitLayout;
    public ImageButton buttonClearEmail;
    public TextView authIdGotoText;
    public ImageButton backButton;
    public EditText authIdNumberEdit;
    public TextView textSubtitleTwo;
    public ImageButton buttonPasswordLogin;
    public ImageButton authIdNumberDelButton;
    public TextView textAgreeDetail;
    public TextView passwordText;
    public Button antiRemindSubmit;
    public TextView antiTipText;
    public Animation inAnimation;
    public View phoneLoginLayout;
    public ImageButton clearButton;
    public Animation outAnimation;
    public LinearLayout appleLoginLayout;
    public ImageButton backButton2;
    public AuthHelper apiReporter;
    public ImageView authFlagView;
    public ImageButton buttonMore;
    public EditText editAccount;
    public ImageView loginLoadingView;
    public String account;
    public EditText captchaEdit;
    public ImageView regLoadingView;
    public String password;
    public ImageButton closeButton;
    public Button accountLoginButton;
    public CheckBoxAgreeLayout agreementLayout;
    public TextView hintView;
    public TextView antiRemindText;
    public Button buttonNext;
    public TextView agreementView;
    public TextView appleRegText;
    public TextView couponTitleText;
    public EditText passwordInput;
    public EditText confirmPwdInput;
    public RelativeLayout areaLayout;
    public View contentPanelView;
    public EditText editMailInput;
    public TextView textLoginTip;
    public View buttonsPanelView;
    public EditText passwordRepeatInput;
    public PopupHelper loadingDialog;
    public Button buttonLoginAgain;
    public ImageButton buttonClearNewPassword;
    public ImageView areaPopIcon;
    public TextView forgotPasswordText;
    public ImageButton buttonShowPassword;
    public EditText appleNameInput;
    public CheckBoxAgreeLayout agreementLayout2;
    public Button backupButton;
    public ImageView appleMoreUsers;
    public Button buttonSwitchMode;
    public ImageButton appleClearButton;
    public ImageView captchaImage;
    public CountDownTimer codeTimer;
    public EditText applePasswordInput;
    public EditText captchaEdit2;
    public EditText accountInput;
    public TextView forgetCodeTextHint;
    public Context context;
    public Button captchaLoginButton;
    public EditText authNameEdit;
    public TextView codeHintText;
    public int loginMode;
    public AccountModel accountModel;
    public Button appleBindButton;
    public Button appleBindConfirmButton;
    public int pageState;
    public UserParcelable userInfo;
    public Button retryButton;
    public TextView appleSuccessText;
    public int loginType;
    public TouristUserParceable touristUser;
    public ImageButton clearPhoneBtn;
    public Button loginPhoneButton;
    public int callingPid;
    public LimitInfo limitInfo;
    public ImageButton clearCodeBtn;
    public TextView codeLabel;
    public APScrollView scrollView;
    public UserinfoCache userinfoCache;
    public View codePanel;
    public Button retryPhoneButton;
    public ObraTixAuth auth;
    public LoginRecordStore loginRecordDao;
    public View passwordPanel;
    public Bundle savedBundle;
    public EditText smsCodeInput;
    public TextView accountPopupText;
    public JSONObject resultJson;
    public EditText accountEdit;
    public Button loginButton3;
    public Button loginAgainButton;
    public UserAutoViewAdapter accountAdapter;
    public CaptchaTimer accountCacheReader;
    public Button attachButton;
    public CountDownTimer verifyTimer;
    public AccountMapStore accountMapStore;
    public View inputPanel;
    public Button dialogRegister;
    public int accountState;
    public List<String> accountNames;
    public View loginPanel;
    public LoginCallback loginCallback;
    public int accountMode;
    public Map<String, String> accountMap;
    public View overlayView;
    public ImageView logoView;
    public View antiFirstLayout;
    public PopupWindow popupWindow;
    public View arrowView;
    public RelativeLayout phoneRow;
    public View antiIndulgenceRemindLayout;
    public String pendingUsername;
    public TextView countryNameText;
    public View loginPanel2;
    public String accountCache;
    public PopupHelper countryPopupWindow;
    public View registerPanel;
    public Button registerSubmitButton;
    public EditText passwordEdit;
    public View forgetPasswordPanel;
    public TextView areaText;
    public ObraTixAuth bindAuth;
    public EditText phoneInput;
    public View realNamePanel;
    public TextView passwordHint;
    public AccountInfo accountInfo;
    public EditText passwordEdit2;
    public View bindPhonePanel;
    public UserParcelable userParcelable;
    public EditText accountInputNew;
    public View touristTipPanel;
    public View authSecondLayout;
    public TextView forgetCodeText;
    public View securityPanel;
    public LinearLayout authFirstLayout;
    public Button submitButton;
    public View successPanel;
    public TextView subtitleText;
    public String displayName;
    public Button resendCodeBtn;
    public View captchaPanel;
    public TextView tipText;
    public View touristSpaceView;
    public View loginRecordPanel;
    public Button confirmButton;
    public boolean isAutoLogin = false;
    public boolean isFirstLaunch = true;
    public boolean isCanUseThirdLogin = true;
    public boolean isForgetPwd = false;
    /**
     * -1 is the same value getLoginType and getLoginedStatus give when no session is held.
     */
    public int loginState = -1;
    public boolean isGetVerifyCode = false;
    public boolean isFirstShow = true;
    public boolean isAuthVerified = false;
    // Dispatches the screen's messages to the matching steps on the main thread
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            // Codes 3, 1001 and 1002 are tested before the switch. Any code that matches none of
            // the cases below falls to the inner default and is dropped with no effect.
            if (what != 3) {
                if (what != 1001) {
                    if (what != 1002) {
                        switch (what) {
                            case 11:
                                // Code 11 ends in showSecurityBind.
                                Login_RegActivity.onLoginSucceeded(Login_RegActivity.this);
                                break;
                            case 12:
                                // The sender must put a String in obj and a value in arg1. Any
                                // other obj type fails the cast with a ClassCastException.
                                Login_RegActivity.handleLoginMessage(Login_RegActivity.this, (String) message.obj, message.arg1);
                                break;
                            case 13:
                                {
                                    Login_RegActivity activity = Login_RegActivity.this;
                                    // The auth fields are read when message 13 is handled, not
                                    // when it was sent, so auth must be set by then or this line
                                    // throws a NullPointerException. All three values come from
                                    // the same object.
                                    Login_RegActivity.handleAuthMessage(activity, (String) message.obj,
                                            Login_RegActivity.getAuth(activity).mAccessKey,
                                            Login_RegActivity.getAuth(Login_RegActivity.this).mMid,
                                            Login_RegActivity.getAuth(Login_RegActivity.this).mUName);
                                    break;
                                }
                            case 14:
                                // Code 14 carries its values only in arg1 and arg2, and obj is not
                                // read.
                                Login_RegActivity.handleStatusCode(Login_RegActivity.this, message.arg1, message.arg2);
                                break;
                            default:
                                switch (what) {
                                    case 1004:
                                        // Despite the helper's name, code 1004 ends in
                                        // showBindAccount.
                                        Login_RegActivity.sendSmsCode(Login_RegActivity.this);
                                        break;
                                    case 1005:
                                        // Code 1005 ends in resetToMainPanel.
                                        Login_RegActivity.showRegisterPanel(Login_RegActivity.this);
                                        break;
                                    case 1006:
                                        {
                                            // This reloads the stored user through a new
                                            // AccountModel instead of using the userInfo field.
                                            // Its uid and token go to the real-name web page as
                                            // text, and the result comes back under request code
                                            // 11001.
                                            UserParcelable parcelable = new AccountModel(Login_RegActivity.getContext(Login_RegActivity.this))
                                                    .loadUser();
                                            String s1 = String.valueOf(parcelable.uid_long);
                                            // access_token is checked with TextUtils.isEmpty
                                            // elsewhere, so it is text. String.valueOf therefore
                                            // turns a null token into the string "null" rather
                                            // than failing.
                                            String s2 = String.valueOf(parcelable.access_token);
                                            Activity activity = Login_RegActivity.this;
                                            RealNameWebActivity.goWebActivity(activity,
                                                    activity.getIntent().getExtras(), 11001, "type_login_reg", s1, s2);
                                            break;
                                        }
                                    default:
                                        break;
                                }
                                break;
                        }
                    } else {
                        Login_RegActivity.this.showForgetPassword();
                    }
                } else {
                    // For code 1001, obj must be a CaptchModel or the cast throws.
                    Login_RegActivity.this.showCaptcha((CaptchModel) message.obj);
                }
            } else {
                // Code 3 ends in showLoginAnimation.
                Login_RegActivity.refreshLoginPage(Login_RegActivity.this);
            }
        }
    };
    /**
     * Starts empty rather than null.
     */
    public String pendingAccount = "";
    /**
     * Starts at -1, the value getLoginedStatus returns when no session is found.
     */
    public int lastLoginStatus = -1;
    public ObraTixAuth pendingAuth = null;
    public Map<String, String> postParams = new HashMap<>();
    public boolean isFirstRegister = false;
    public boolean canShowPwd = false;
    public int authType = 0;
    /**
     * Starts empty rather than null, so it can be read as text before any code is entered.
     */
    public String verifyCode = "";

    public static int getLoginState(Login_RegActivity activity) {
        return activity.loginState;
    }

    /**
     * This hands out textLoginTip, not the textResend field.
     */
    public static TextView getTextResend(Login_RegActivity activity) {
        return activity.textLoginTip;
    }

    /**
     * This returns accountMode, not a retry counter.
     */
    public static int getRetryTimes(Login_RegActivity activity) {
        return activity.accountMode;
    }

    /**
     * This returns areaPopIcon.
     */
    public static ImageView getImageVerifyCode(Login_RegActivity activity) {
        return activity.areaPopIcon;
    }

    public static View getInputPanel(Login_RegActivity activity) {
        return activity.inputPanel;
    }

    public static Handler getMessageHandler(Login_RegActivity activity) {
        return activity.messageHandler;
    }

    /**
     * This only forwards to sendUserInfoResult. It clears no input fields itself.
     */
    public static void resetInputs(Login_RegActivity activity) {
        activity.sendUserInfoResult();
    }

    public static CountDownTimer getResendTimer(Login_RegActivity activity) {
        return activity.codeTimer;
    }

    /**
     * This only forwards to sendLoginResult. It shows no panel itself.
     */
    public static void showLoginPanel(Login_RegActivity activity) {
        activity.sendLoginResult();
    }

    public static CaptchaTimer getLoginHandler(Login_RegActivity activity) {
        return activity.accountCacheReader;
    }

    /**
     * This forwards to finishTouristLogin.
     */
    public static void hideLoadingView(Login_RegActivity activity) {
        activity.finishTouristLogin();
    }

    public static Button getLoginAgainButton(Login_RegActivity activity) {
        return activity.buttonLoginAgain;
    }

    public static Context getContext(Login_RegActivity activity) {
        return activity.context;
    }

    public static AuthHelper getAuthHelper(Login_RegActivity activity) {
        return activity.apiReporter;
    }

    /**
     * This forwards to finishWithResult, so calling it may end the screen rather than refresh a
     * button.
     */
    public static void updateButtonState(Login_RegActivity activity) {
        activity.finishWithResult();
    }

    /**
     * This forwards to showTipPage. No timer is started here.
     */
    public static void startCountdown(Login_RegActivity activity) {
        activity.showTipPage();
    }

    /**
     * This returns loginMode.
     */
    public static int getRetryCount(Login_RegActivity activity) {
        return activity.loginMode;
    }

    public static AccountModel getUserDataHelper(Login_RegActivity activity) {
        return activity.accountModel;
    }

    public static String getPendingPhone(Login_RegActivity activity) {
        return activity.account;
    }

    /**
     * This forwards to showTipPanel.
     */
    public static void dismissPopup(Login_RegActivity activity) {
        activity.showTipPanel();
    }

    public static EditText getPhoneNumberInput(Login_RegActivity activity) {
        return activity.accountEdit;
    }

    public static String getPendingCode(Login_RegActivity activity) {
        return activity.password;
    }

    public static EditText getPasswordInput(Login_RegActivity activity) {
        return activity.passwordEdit;
    }

    /**
     * This forwards to sendSuccessResult. The captcha field is not touched here.
     */
    public static void clearCaptchaInput(Login_RegActivity activity) {
        activity.sendSuccessResult();
    }

    /**
     * This returns arrowView.
     */
    public static View getOverlay(Login_RegActivity activity) {
        return activity.arrowView;
    }

    public static void onLoginSucceeded(Login_RegActivity activity) {
        activity.showSecurityBind();
    }

    public static View getBottomView(Login_RegActivity activity) {
        return activity.loginPanel;
    }

    public static EditText getEditAccount(Login_RegActivity activity) {
        return activity.editAccount;
    }

    public static ImageView getImageBackground(Login_RegActivity activity) {
        return activity.logoView;
    }

    /**
     * This forwards to showRegister.
     */
    public static void showRealNameDialog(Login_RegActivity activity) {
        activity.showRegister();
    }

    public static String getPhoneNumberCache(Login_RegActivity activity) {
        return activity.pendingUsername;
    }

    public static String getAccountCache(Login_RegActivity activity) {
        return activity.accountCache;
    }

    public static int getPageType(Login_RegActivity activity) {
        return activity.pageState;
    }

    public static TextView getBindHint(Login_RegActivity activity) {
        return activity.appleSuccessText;
    }

    /**
     * This returns backButton.
     */
    public static ImageButton getClearAccountButton(Login_RegActivity activity) {
        return activity.backButton;
    }

    /**
     * This returns appleClearButton.
     */
    public static ImageButton getRefreshButton(Login_RegActivity activity) {
        return activity.appleClearButton;
    }

    public static void refreshLoginPage(Login_RegActivity activity) {
        activity.showLoginAnimation();
    }

    /**
     * This returns appleNameInput.
     */
    public static EditText getVerifyInput(Login_RegActivity activity) {
        return activity.appleNameInput;
    }

    public static void sendSmsCode(Login_RegActivity activity) {
        activity.showBindAccount();
    }

    public static ImageView getArrowImage(Login_RegActivity activity) {
        return activity.appleMoreUsers;
    }

    public static PopupHelper getLoadingDialog(Login_RegActivity activity) {
        return activity.loadingDialog;
    }

    /**
     * This returns applePasswordInput.
     */
    public static EditText getCodeInput(Login_RegActivity activity) {
        return activity.applePasswordInput;
    }

    /**
     * This returns loginPanel2.
     */
    public static View getContentView(Login_RegActivity activity) {
        return activity.loginPanel2;
    }

    /**
     * This returns loginType, which getLoginType does not set.
     */
    public static int getErrorCode(Login_RegActivity activity) {
        return activity.loginType;
    }

    public static UserParcelable getUserParcelable(Login_RegActivity activity) {
        return activity.userInfo;
    }

    public static ObraTixAuth getAuth(Login_RegActivity activity) {
        return activity.auth;
    }

    public static TouristUserParceable getTouristParcelable(Login_RegActivity activity) {
        return activity.touristUser;
    }

    /**
     * This forwards to showAppleBindPanel.
     */
    public static void enableSubmitButton(Login_RegActivity activity) {
        activity.showAppleBindPanel();
    }

    /**
     * This forwards to loginWithApple.
     */
    public static void dismissAgreementDialog(Login_RegActivity activity) {
        activity.loginWithApple();
    }

    /**
     * This returns buttonClearEmail.
     */
    public static ImageButton getClearPhoneButton(Login_RegActivity activity) {
        return activity.buttonClearEmail;
    }

    /**
     * This reports which session is held: 1 for an account user with a token, 2 for a tourist with
     * a token, and -1 for none. When both hold tokens, the account user wins.
     */
    private int getLoginType() {

        if (userInfo != null && !TextUtils.isEmpty(userInfo.access_token)) return 1;
        else if (touristUser != null && !TextUtils.isEmpty(touristUser.access_token) && !TextUtils.isEmpty(touristUser.uid_long + ""))
            return 2;
        else return -1;
    }

    /**
     * This checks in the same order as getLoginType, then asks SdkCore for the status of that
     * session. With no token on either side it returns -1 without calling SdkCore.
     */
    private int getLoginedStatus() {
        int status = -1;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.access_token)) {
            status = SdkCore.instance.checkLoginedStatus(context);
        } else if (touristUser != null && !TextUtils.isEmpty(touristUser.access_token) && !TextUtils.isEmpty(touristUser.uid_long + "")) {
            status = SdkCore.instance.checkTouristLoginedStatus(context);
        }
        return status;
    }

    /**
     * This forwards to isLoginStateValid.
     */
    public static boolean isCaptchaVerified(Login_RegActivity activity) {
        return activity.isLoginStateValid();
    }

    public static EditText getEmailInput(Login_RegActivity activity) {
        return activity.authNameInput;
    }

    public static StringBuffer buildStatusText(Login_RegActivity activity) {
        return activity.buildStatusMessage();
    }

    /**
     * This returns authIdNumberDelButton.
     */
    public static ImageButton getClearCodeButton(Login_RegActivity activity) {
        return activity.authIdNumberDelButton;
    }

    public static JSONObject getExtraJson(Login_RegActivity activity) {
        return activity.resultJson;
    }

    /**
     * This returns authIdNumberEdit.
     */
    public static EditText getPasswordField(Login_RegActivity activity) {
        return activity.authIdNumberEdit;
    }

    public static UserAutoViewAdapter getAccountAdapter(Login_RegActivity activity) {
        return activity.accountAdapter;
    }

    /**
     * This returns authSecondLayout.
     */
    public static View getTipPanel(Login_RegActivity activity) {
        return activity.authSecondLayout;
    }

    public static AccountMapStore getTokenHelper(Login_RegActivity activity) {
        return activity.accountMapStore;
    }

    /**
     * This returns authFirstLayout.
     */
    public static LinearLayout getPhoneLoginLayout(Login_RegActivity activity) {
        return activity.authFirstLayout;
    }

    /**
     * This forwards to refreshButtons. No input is checked here.
     */
    public static void checkLoginInput(Login_RegActivity activity) {
        activity.refreshButtons();
    }

    public static ImageButton getTogglePasswordButton(Login_RegActivity activity) {
        return activity.buttonPasswordLogin;
    }

    public static PopupWindow getPopupWindow(Login_RegActivity activity) {
        return activity.popupWindow;
    }

    /**
     * This forwards to exitApp. It does more than hide the keyboard.
     */
    public static void hideKeyboard(Login_RegActivity activity) {
        activity.exitApp();
    }

    /**
     * This forwards to showTouristBindPanel. No captcha is requested here.
     */
    public static void requestCaptcha(Login_RegActivity activity) {
        activity.showTouristBindPanel();
    }

    public static ImageButton getClearNewPasswordButton(Login_RegActivity activity) {
        return activity.buttonClearNewPassword;
    }

    /**
     * This returns countryPopupWindow.
     */
    public static PopupHelper getAgreementDialog(Login_RegActivity activity) {
        return activity.countryPopupWindow;
    }

    public static ImageButton getShowPasswordButton(Login_RegActivity activity) {
        return activity.buttonShowPassword;
    }

    /**
     * This forwards to resetCaptchaState.
     */
    public static void startLoginFlow(Login_RegActivity activity) {
        activity.resetCaptchaState();
    }

    public static EditText getPasswordConfirmInput(Login_RegActivity activity) {
        return activity.confirmPwdInput;
    }

    /**
     * This returns loginButton3.
     */
    public static Button getLoginPhoneButton(Login_RegActivity activity) {
        return activity.loginButton3;
    }

    /**
     * This returns editMailInput.
     */
    public static EditText getNewPasswordInput(Login_RegActivity activity) {
        return activity.editMailInput;
    }

    public static ImageButton getBackButton(Login_RegActivity activity) {
        return activity.backButton2;
    }

    public static EditText getPasswordRepeatInput(Login_RegActivity activity) {
        return activity.passwordRepeatInput;
    }

    public static ImageButton getMoreButton(Login_RegActivity activity) {
        return activity.buttonMore;
    }

    /**
     * This returns captchaImage.
     */
    public static ImageView getAvatarImage(Login_RegActivity activity) {
        return activity.captchaImage;
    }

    public static APScrollView getScrollView(Login_RegActivity activity) {
        return activity.scrollView;
    }

    /**
     * This returns captchaEdit2.
     */
    public static EditText getUsernameInput(Login_RegActivity activity) {
        return activity.captchaEdit2;
    }

    public static EditText getPhoneInputNew(Login_RegActivity activity) {
        return activity.phoneInput;
    }

    /**
     * This returns passwordEdit2.
     */
    public static EditText getEmailField(Login_RegActivity activity) {
        return activity.passwordEdit2;
    }

    public static EditText getSmsCodeInput(Login_RegActivity activity) {
        return activity.smsCodeInput;
    }

    public static CheckBoxAgreeLayout getAgreementLayout(Login_RegActivity activity) {
        return activity.agreementLayout2;
    }

    /**
     * This returns accountInput.
     */
    public static EditText getIdCardInput(Login_RegActivity activity) {
        return activity.accountInput;
    }

    /**
     * This forwards to isAutoLoginEnabled.
     */
    public static boolean isPhoneLoginReady(Login_RegActivity activity) {
        return activity.isAutoLoginEnabled();
    }

    public static void showRegisterPanel(Login_RegActivity activity) {
        activity.resetToMainPanel();
    }

    /**
     * This forwards to hideCaptchaPanel.
     */
    public static void resetPasswordPanel(Login_RegActivity activity) {
        activity.hideCaptchaPanel();
    }

    public static EditText getRealNameInput(Login_RegActivity activity) {
        return activity.authNameEdit;
    }

    /**
     * This returns countryNameText.
     */
    public static TextView getTopTitle(Login_RegActivity activity) {
        return activity.countryNameText;
    }
}
