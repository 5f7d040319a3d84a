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
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.LoginCallback;
import com.obratix.android.model.AccountInfo;
import com.obratix.android.model.AccountMapStore;
import com.obratix.android.model.AccountModel;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.LoginRecordStore;
import com.calvalio.base.utils.accountmove.TouristUserParceable;
import com.calvalio.base.utils.accountmove.UserParcelable;
import com.calvalio.base.utils.accountmove.UserinfoCache;
import com.obratix.android.utils.PopupHelper;
import com.obratix.android.utils.captcha.CaptchaTimer;
import com.obratix.android.widget.APScrollView;
import com.obratix.android.widget.CheckBoxAgreeLayout;
import com.obratix.android.widget.UserAutoViewAdapter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import android.content.Intent;
import com.obratix.android.ObraTixApi;
import com.obratix.android.MLogin;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.buvid.BuvidHelper;
import com.obratix.android.helper.LoginResultHelper;
import com.obratix.android.model.UserStore;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.SdkCleaner;
import com.obratix.android.utils.ToastUtils;
import android.text.method.PasswordTransformationMethod;
import com.obratix.android.SdkManager;
import com.obratix.android.api.LoginReport;
import com.obratix.android.buvid.BuvidPrefs;
import com.obratix.android.model.SdkFlags;
import com.obratix.android.model.UserinfoCacheStore;
import com.obratix.android.utils.AreaUtil;
import com.obratix.android.utils.AsyncTaskHelper;
import com.obratix.android.utils.MaskTransformationMethod;
import com.obratix.android.utils.ResIds;
import com.obratix.android.utils.ResourceUtils;
import com.obratix.android.utils.ViewUtils;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import com.obratix.android.ErrorMessages;
import com.base.baseconnnect.BaseSDKConnectManager;
import com.obratix.android.SdkTasks;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.Coupon;
import com.obratix.android.utils.CamouflagePasswordTransformationMethod;
import com.obratix.android.utils.InputUtils;
import com.obratix.android.utils.ResIds.AnimIds;
import com.obratix.android.utils.ResIds.ViewIds;
import org.json.JSONException;
import android.widget.CheckBox;
import com.obratix.android.InputValidator;
import com.obratix.android.utils.InputTransformationMethod;
import com.obratix.android.utils.ListenerUtils;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.text.Html;
import com.obratix.android.SdkClient;
import com.obratix.android.model.LicenseRecord;
import com.obratix.android.model.RSAModel;
import com.obratix.android.utils.EncryptUtils;
import com.obratix.android.utils.PaidChecker;
import com.obratix.android.utils.RegionStore;
import java.net.URLEncoder;
import com.obratix.android.model.CaptchResultModel;
import com.obratix.android.utils.CommonUtils;
import com.obratix.android.utils.ResourceIds;
import com.obratix.android.utils.PaidDownloadUtils;
import com.obratix.android.utils.ProgressUtils;
import com.obratix.android.utils.RegionUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import com.obratix.android.utils.ViewHelper;
import com.obratix.android.utils.ViewHelper.ClickListener;
import java.util.Locale;
import android.widget.AdapterView;
import android.widget.ListView;
import com.calvalio.base.utils.accountmove.UNamePwdMap;
import com.obratix.android.utils.DialogUtils;
import java.util.ArrayList;
import com.obratix.android.utils.BuvidCache;
import com.obratix.android.utils.ClickUtils;

/*
 * Login and registration screen. This section holds the view fields, the
 * screen-state fields, the message handler and the static helpers that hand
 * those fields and methods to the rest of the class.
 * The "intent" extra picks the mode ("tourist_bind", "login" or "register"), and the rest of
 * onCreate binds the shared form, captcha, agreement and real-name views whatever mode was chosen.
 * The login and registration pages share one layout and are switched by panel visibility.
 * pageState records the page on screen and picks the slide animation for the next switch:
 * 1 (phone register), 2 (bind account), 6 (account register), 7 (forgot password) and
 * 11 (security bind).
 */
public class Login_RegActivity extends BaseActivity {
    /** 协议页面请求码 */
    public static int licenseRequestCode = 9001;
    public static final int LOGIN_AUTH_NOT_VERIFIED = 0;
    public static final int LOGIN_AUTH_VERIFIED = 1;
    /** 授权登录请求码 */
    public static int authorizeRequestCode = 1000;
    /** 授权登录请求码(验证码登录页面) */
    public static int requestCodeTourist = 2000;
    // UI components
    public Button loginButton;
    public View couponPanel;
    public TextView titleText; // 标题
    public Button buttonSubmitTwo;
    public View appleBindSuccessLayout;
    public TextView textResend;
    public Button registerButton;
    public View appleBindLayout; //苹果账号绑定
    public TextView authTxt;
    public Button buttonAgree;
    public View appleTouristLayout; //苹果游客绑定
    public EditText authNameInput;
    public TextView errorView;
    public View appleBindLimitLayout;
    public ImageButton buttonClearEmail;
    public TextView authIdGotoText;
    /** 返回按钮 */
    public ImageButton backButton; // 返回按钮 关闭按钮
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
    // State and data
    public LoginReport apiReporter;
    public ImageView authFlagView;
    public ImageButton buttonMore;
    public EditText editAccount;
    public ImageView loginLoadingView;
    /** 用户输入的账号和密码 */
    public String account;
    public EditText captchaEdit;
    public ImageView regLoadingView;
    public String password;
    public ImageButton closeButton; // 返回按钮 关闭按钮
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
    public EditText appleNameInput; //苹果登录页面用户名输入框
    public CheckBoxAgreeLayout agreementLayout2;
    public Button backupButton;
    public ImageView appleMoreUsers; //苹果登录页面更多用户
    public Button buttonSwitchMode;
    public ImageButton appleClearButton;
    public ImageView captchaImage;
    public CountDownTimer codeTimer;
    public EditText applePasswordInput; //苹果登录页面密码输入框
    public EditText captchaEdit2;
    public EditText accountInput;
    public TextView forgetCodeTextHint;
    /** 上下文对象 */
    public Context context;
    public Button captchaLoginButton;
    public EditText authNameEdit;
    public TextView codeHintText;
    /** 登录模式 */
    public int loginMode;
    public AccountModel accountModel;
    public Button appleBindButton;
    public Button appleBindConfirmButton;
    /** 当前页面状态 */
    // 记录登录注册页面状态
    // States
    public int pageState;
    public UserParcelable userInfo;
    public Button retryButton;
    public TextView appleSuccessText;
    // 登陆类型
    public int loginType;
    public TouristUserParceable touristUser;
    public ImageButton clearPhoneBtn;
    public Button loginPhoneButton;
    public int callingPid;
    public UserStore limitInfo;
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
    public EditText accountEdit; // 账户编辑框
    public Button loginButton3;
    public Button loginAgainButton;
    public UserAutoViewAdapter accountAdapter;
    public UserinfoCacheStore accountCacheReader;
    public Button attachButton;
    public CountDownTimer verifyTimer;
    public AccountMapStore accountMapStore;
    public View inputPanel;
    public Button dialogRegister;
    public int accountState;
    public List<String> accountNames;
    public View loginPanel; // 登录的主体部分
    public LoginCallback loginCallback;
    /**
     * 0 selects the account and password inputs for real-name data; it is also passed back to
     * showAuthPage.
     */
    public int accountMode;
    /** 用户账号信息容器 */
    public Map<String, String> accountMap;
    public View overlayView;
    public ImageView logoView;
    public View antiFirstLayout;
    /** 弹窗控制 */
    public PopupWindow popupWindow;
    public ImageView arrowView;
    public RelativeLayout phoneRow;
    public View antiIndulgenceRemindLayout;
    public String pendingUsername;
    public TextView countryNameText;
    public View loginPanel2;
    public String accountCache;
    public PopupHelper countryPopupWindow;
    public View registerPanel; // 注册的主体部分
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
    /** 实名认证完成后需要继续的登录流程, -1 表示无 */
    /**
     * -1 means no login is waiting on the agree button, so it uses the bind state instead.
     */
    /**
     * Starts at -1 until showLoginAuthSubmit or setLoginState assigns it.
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
    /**
     * Auth reused after the captcha step for codes 5565 and 5566. It must be set before that page
     * opens.
     */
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
        return activity.rigCaptchaTimer;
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

    public static LoginReport getAuthHelper(Login_RegActivity activity) {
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
        return activity.areaPopupHelper;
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
     * This forwards to showAppleBindPage.
     */
    public static void enableSubmitButton(Login_RegActivity activity) {
        activity.showAppleBindPage();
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
        return activity.buildStatusText();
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
     * This returns the country picker.
     */
    public static PopupHelper getAgreementDialog(Login_RegActivity activity) {
        return activity.countryPopHelper;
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

    public TextView agreementText;
    public TextView errorText;
    public ObraTixAuth sdkAuth;
    public View loadingView2;
    public int captchaType;
    public View captchaInput;
    /**
     * Key resent with the captcha for codes 5556 and 5558.
     */
    public String captchaKey2;
    /** 是否同意授权 */
    public boolean agreeChecked = false;
    public boolean backHandled = false;
    /**
     * Cleared just before finish() when result 2003 closes the page.
     */
    /**
     * Starts true; onDestroy sends an error result while it is still true.
     */
    public boolean active = true;
    /**
     * Chooses which action each control on the Apple tourist page performs.
     */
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
                loginOneKey(null);
            }
        }

        if (requestCode == 1001) {
            switch (resultCode) {
                case 2001:
                case 2002:
                    autoLogin();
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
                        loginWithCaptcha(pushCaptch);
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
                        loginOneKey(pushCaptch);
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
                        refreshAuthToken(this.pendingAuth, pushCaptch);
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
                        submitBindRequest(pushCaptch);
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

    public Button loginButton2;
    public TextView titleText2; // 标题
    public ImageButton clearPasswordBtn;
    public ImageView appleLoginIcon;
    public ImageView successIcon;
    public EditText editCaptcha;
    public ImageButton buttonDelete;
    public TextView agreementView3;
    public EditText phoneEdit;
    public AsyncTaskHelper areaPopupHelper;
    public TextView captchaTipText;
    public Button agreeButton;
    public Button submitButton2;
    public TextView textWelcome2;
    public ImageButton backButton3; // 返回按钮 关闭按钮
    public View agreementContainer;
    public View loadingView;
    public Bundle extras;
    public Button authIdNumberClearPanel;
    public UserAutoViewAdapter userAdapter;
    public ViewUtils.CaptchaTimer rigCaptchaTimer;
    public Button buttonDelete2;
    public List<String> phoneList;
    public LoginCallback apiHelper;
    public View couponLayout;
    public RelativeLayout rootLayout;
    public View accountPanel;
    public View codePanel2;
    public AsyncTaskHelper countryPopHelper;
    public View accountPanel2;
    public Button antiSubmitButton;
    public View bindStepPanel;
    public TextView agreementView2;
    public View captchaImageView;
    public TextView antiSecondText;
    public EditText passwordInput2;
    public View agreementPanel;
    public TextView textWelcome;
    public View agreementCheck;
    public View captchaPanel2;
    public Button buttonLoginAgain2;
    public View bottomPanel;
    public View titleIcon;
    public View antiIndulgenceLayout;
    /**
     * This default is always replaced in onCreate by the SdkConfig value.
     */
    public boolean agreementChecked = true;
    public boolean isLoading = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without a live SdkManager the activity closes before any layout is set, so none of the
        // view setup below runs.
        if (SdkManager.getInstance() == null) {
            finish();
            return;
        }

        setContentView(ResIds.Layouts.loginRegister);

        // Clears these BuvidPrefs keys at every start. Any Throwable is swallowed so a prefs
        // failure cannot stop the screen from opening.
        try {
            BuvidPrefs.remove(this, "u3dTag");
            BuvidPrefs.remove(this, "dc_action");
            BuvidPrefs.remove(this, "dc_view");
            BuvidPrefs.remove(this, "dc_type");
            BuvidPrefs.remove(this, "onExit");

        } catch (Throwable e) {
        }

        // Both flags are read before the views are bound. agreementChecked later decides whether
        // textWelcome is shown and clickable.
        isFirstLaunch = SdkConfig.getInstance().isFirstLaunch();
        agreementChecked = SdkConfig.getInstance().isAgreementChecked();

        // Must be assigned before the stores below and the ResourceUtils lookups, which all take
        // context.
        context = this;

        accountModel = new AccountModel(this);
        userInfo = new UserParcelable();
        limitInfo = new UserStore(context);
        accountMapStore = new AccountMapStore(context);

        loadingView2 = findViewById(ResIds.ViewIds.loadingView2);
        loginPanel = findViewById(ResIds.ViewIds.loginPanel);
        registerPanel = (LinearLayout) findViewById(ResIds.ViewIds.registerPanel);
        couponLayout = (LinearLayout) findViewById(ResIds.ViewIds.couponLayout);
        captchaPanel = (LinearLayout) findViewById(ResIds.ViewIds.captchaPanel);
        accountPanel = (LinearLayout) findViewById(ResIds.ViewIds.accountPanel);
        codePanel2 = (LinearLayout) findViewById(ResIds.ViewIds.codePanel2);
        accountPanel2 = findViewById(ResIds.ViewIds.accountPanel2);
        bindStepPanel = findViewById(ResIds.ViewIds.bindStepPanel);
        captchaImageView = findViewById(ResIds.ViewIds.captchaImageView);
        captchaInput = findViewById(ResIds.ViewIds.captchaInput);
        agreementPanel = findViewById(ResIds.ViewIds.agreementPanel);
        agreementCheck = findViewById(ResIds.ViewIds.agreementCheck);
        captchaPanel2 = findViewById(ResIds.ViewIds.captchaPanel2);
        bottomPanel = findViewById(ResIds.ViewIds.bottomPanel);
        antiIndulgenceLayout = findViewById(ResourceUtils.getId(context, "obratix_antiIndulgenceLayout"));
        antiIndulgenceRemindLayout = findViewById(ResourceUtils.getId(context, "obratix_antiIndulgenceRemindLayout"));
        antiFirstLayout = findViewById(ResourceUtils.getId(context, "obratix_antiFirstLayout"));
        appleTouristLayout = findViewById(ResourceUtils.getId(context, "obratix_appleTouristLayout"));
        appleBindLayout = findViewById(ResourceUtils.getId(context, "obratix_appleBindLayout"));
        appleBindSuccessLayout = findViewById(ResourceUtils.getId(context, "obratix_appleBindSuccessLayout"));
        antiSubmitButton = (Button) findViewById(ResourceUtils.getId(context, "bagamesdk_anti_submit"));
        agreementView2 = (TextView) findViewById(ResourceUtils.getId(context, "obratix_anti_firsttext"));
        antiSecondText = (TextView) findViewById(ResourceUtils.getId(context, "obratix_anti_secondtext"));
        codePanel = findViewById(ResIds.ViewIds.codePanel);
        couponPanel = findViewById(ResIds.ViewIds.couponPanel);
        backButton = (ImageButton) findViewById(ResIds.ViewIds.backButton);
        closeButton = (ImageButton) findViewById(ResIds.ViewIds.closeButton);
        titleText2 = (TextView) findViewById(ResIds.ViewIds.titleText2);

        // The title shows arrowView and hides successIcon by default.
        backButton.setVisibility(View.VISIBLE);
        successIcon = (ImageView) findViewById(ResourceUtils.getId(context, "obratix_title_logo"));
        arrowView = (ImageView) findViewById(ResourceUtils.getId(context, "obratix_title_logo_new"));
        successIcon.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);

        touristSpaceView = findViewById(ResourceUtils.getId(context, "obratix_space_tourist"));
        appleLoginLayout = (LinearLayout) findViewById(ResourceUtils.getId(context, "obratix_ll_apple"));
        appleLoginIcon = (ImageView) findViewById(ResourceUtils.getId(context, "obratix_id_apple_login"));
        areaLayout = (RelativeLayout) findViewById(ResourceUtils.getId(context, "obratix_registe_areaLayout"));
        areaText = (TextView) findViewById(ResourceUtils.getId(context, "obratix_tv_area"));
        areaPopIcon = (ImageView) findViewById(ResourceUtils.getId(context, "obratix_iv_pop"));

        // Only fills the area label when the list has entries. AreaUtil.index must then be a valid
        // position in areaList.
        if (AreaUtil.areaList != null && AreaUtil.areaList.size() > 0) {
            areaText.setText(AreaUtil.areaList.get(AreaUtil.index).getName());
        }

        areaPopupHelper = new AsyncTaskHelper(context, areaText, areaLayout, registerPanel, areaLayout, areaPopIcon);
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Login_RegActivity.getImageVerifyCode(Login_RegActivity.this).setImageResource(ResourceUtils.getDrawableId(Login_RegActivity.getContext(Login_RegActivity.this), "obratix_arrow_up"));
                Login_RegActivity.getLoadingDialog(Login_RegActivity.this).show();
            }

        });
        // With Apple login enabled its row is shown and the tourist spacer is removed. Otherwise
        // both keep their layout visibility.
        if (SdkConfig.getInstance().isAppleLoginEnabled()) {
            appleLoginLayout.setVisibility(View.VISIBLE);
            touristSpaceView.setVisibility(View.GONE);
        }
        appleLoginIcon.setOnClickListener(new ViewUtils.ClickListener() {
            @Override
            public void click(View view) {
                Login_RegActivity.dismissAgreementDialog(Login_RegActivity.this);
            }
        });

        final Intent intent = getIntent();
        extras = intent.getExtras();
        // The starting intent must carry extras with a non-null "intent" string. Every mode check
        // below calls equals on it.
        callingPid = extras.getInt("CallingPid");
        accountCacheReader = new UserinfoCacheStore(context);
        userinfoCache = accountCacheReader.load();
        // The three mode checks are separate ifs, not else-ifs. A value matching none of them runs
        // only the shared setup that follows.
        if (extras.getString("intent").equals("tourist_bind")) {
            loginPanel.setVisibility(View.VISIBLE);
            try {
                account = extras.getString("username");
                password = extras.getString("password");
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
                account = "";
                password = "";
            }
            UserParcelable temp = new UserParcelable();
            temp.username = account;
            temp.password = password;
            temp.original_password = password;
            // The bind credentials are persisted through AccountModel before initViews runs, with
            // password copied into original_password as well.
            accountModel.save(temp);
            initViews();
        }
        if (extras.getString("intent").equals("login")) {
            // This reads SdkFlags before they are reloaded from the extras further down, so it
            // gets whatever values were last assigned to them.
            apiReporter = new LoginReport(context, SdkFlags.serverId, SdkFlags.merchantId, SdkFlags.appId, "", "1", SdkFlags.clientVersion, SdkFlags.channel, "3");
            apiHelper = new LoginCallback();

            // Auto-login precedence: a stored account token first, then a logged-in tourist with a
            // token, then the captcha check. Only when all three fail is the plain login panel
            // shown.
            userInfo = new AccountModel(context).load();
            touristUser = new UserStore(context).load();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.access_token)) {
                // Both token paths call SdkCleaner.show with the same message and hide
                // loadingView2 before starting their login.
                SdkCleaner.show(context, null, "\u6570\u636e\u53d1\u9001\u4e2d\uff0c\u8bf7\u7a0d\u5019...", true, false);
                loadingView2.setVisibility(View.GONE);
                loginAsTourist(true);

            } else if (touristUser != null && !TextUtils.isEmpty(touristUser.access_token) &&
                    !TextUtils.isEmpty("" + touristUser.uid_long) && touristUser.is_login) {
                SdkCleaner.show(context, null, "\u6570\u636e\u53d1\u9001\u4e2d\uff0c\u8bf7\u7a0d\u5019...", true, false);
                loadingView2.setVisibility(View.GONE);
                autoLogin();

            } else if (autoLoginPending = apiHelper.check(this, apiReporter)) {
                loginMode = 4;
                pageState = 4;
                captchaPanel.setVisibility(View.VISIBLE);

            } else {
                loginPanel.setVisibility(View.VISIBLE);
            }
            // Runs after whichever branch was taken, so every login path gets its views
            // initialised.
            initViews();
            // Clear the prefilled credentials when switching users
            if (isLoading = extras.getBoolean("isSwitchUser")) {
                accountEdit.setText("");
                passwordEdit.setText("");
            }
        }
        if (extras.getString("intent").equals("register")) {
            switchToRegisterMode();
        }
        // Missing keys leave these flags null. They are set after the mode branches, so code above
        // this point saw the earlier values.
        SdkFlags.appId = extras.getString("appId");
        SdkFlags.channel = extras.getString("channel");
        SdkFlags.serverId = extras.getString("serverId");
        SdkFlags.merchantId = extras.getString("merchantId");
        SdkFlags.key = extras.getString("key");
        SdkFlags.appKey = extras.getString("appKey");
        // Boxing callingPid makes this remove by key or element, never by position.
        LoginResultHelper.callbacks.remove(Integer.valueOf(callingPid));

        phoneEdit = (EditText) findViewById(ResIds.ViewIds.phoneEdit);
        buttonLoginAgain = (Button) findViewById(ResIds.ViewIds.buttonLoginAgain);
        captchaTipText = (TextView) findViewById(ResIds.ViewIds.captchaTipText);

        rootLayout = (RelativeLayout) findViewById(ResIds.ViewIds.rootLayout);
        countryNameText = (TextView) findViewById(ResIds.ViewIds.countryNameText);

        // Same guard as for areaText: a non-empty list and a valid AreaUtil.index.
        if (AreaUtil.areaList != null && AreaUtil.areaList.size() > 0) {
            countryNameText.setText(AreaUtil.areaList.get(AreaUtil.index).getName());
        }

        countryPopHelper = new AsyncTaskHelper(context, countryNameText, accountPanel2, loadingView2, accountPanel2);

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Login_RegActivity.getAgreementDialog(Login_RegActivity.this).show();
            }
        });

        loadAccountHistory();

        passwordEdit2 = (EditText) findViewById(ResIds.ViewIds.passwordEdit2);
        phoneInput = (EditText) findViewById(ResIds.ViewIds.phoneInput);
        authNameInput = (EditText) findViewById(ResIds.ViewIds.authNameInput);
        authIdNumberClearPanel = (Button) findViewById(ResIds.ViewIds.authIdNumberClearPanel);

        // One timer is shared by both code buttons below. Each tick shows the remaining whole
        // seconds and blocks clicks, e.g. 59999 ms shows "59". onFinish makes the button clickable
        // again and resets its label. Both calls skip the update when the getter returns null.
        rigCaptchaTimer = new ViewUtils.CaptchaTimer() {
            @Override
            public void onFinish() {

                if (Login_RegActivity.getLoginPhoneButton(Login_RegActivity.this) != null) {
                    Login_RegActivity.getLoginPhoneButton(Login_RegActivity.this).setClickable(true);
                    Login_RegActivity.getLoginPhoneButton(Login_RegActivity.this).setText("获取");
                }
            }

            @Override
            public void onTick(long time) {
                if (Login_RegActivity.getLoginPhoneButton(Login_RegActivity.this) != null) {
                    Login_RegActivity.getLoginPhoneButton(Login_RegActivity.this).setText("" + time / 1000);
                    Login_RegActivity.getLoginPhoneButton(Login_RegActivity.this).setClickable(false);
                }

            }
        };

        // Mode 0 also receives buttonLoginAgain, so both buttons are tied to the same countdown.
        authIdNumberClearPanel.setOnClickListener(new LogRegBtnObtionOnClickListener(0, phoneInput, "", "", rigCaptchaTimer, authIdNumberClearPanel, buttonLoginAgain));
        buttonLoginAgain.setOnClickListener(new LogRegBtnObtionOnClickListener(1, phoneInput, "", "", rigCaptchaTimer, buttonLoginAgain));
        titleText = (TextView) findViewById(ResIds.ViewIds.titleText);
        loginButton = (Button) findViewById(ResIds.ViewIds.loginButton);
        clearButton = (ImageButton) findViewById(ResIds.ViewIds.clearButton);
        buttonMore = (ImageButton) findViewById(ResIds.ViewIds.buttonMore);
        scrollView = (APScrollView) findViewById(ResIds.ViewIds.scrollView);
        agreementLayout2 = (CheckBoxAgreeLayout) findViewById(ResIds.ViewIds.agreementLayout2);
        authNameInput.addTextChangedListener(new ViewUtils.TextChangeListener(buttonMore));
        authNameInput.setOnFocusChangeListener(new ViewUtils.FocusChangeListener(buttonMore));
        authNameInput.setOnTouchListener(new ViewUtils.TouchListener(authNameInput, buttonMore));

        phoneInput.addTextChangedListener(new ViewUtils.TextChangeListener(clearButton));
        phoneInput.setOnTouchListener(new ViewUtils.TouchListener(phoneInput, clearButton));
        phoneInput.setOnFocusChangeListener(new ViewUtils.FocusChangeListener(clearButton));
        // Losing focus hides the two views. Gaining focus scrolls to y = 200 so the field is not
        // under the keyboard.
        passwordEdit2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    Login_RegActivity.getBackButton(Login_RegActivity.this).setVisibility(View.GONE);
                    Login_RegActivity.getMoreButton(Login_RegActivity.this).setVisibility(View.GONE);
                } else {
                    Login_RegActivity.getScrollView(Login_RegActivity.this).smoothScrollTo(0, 200);
                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login_RegActivity.getPhoneInputNew(Login_RegActivity.this).setText("");
            }
        });
        buttonMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login_RegActivity.getSmsCodeInput(Login_RegActivity.this).setText("");
            }
        });

        // phoneInput is masked with MaskTransformationMethod, and passwordEdit2 shows password
        // dots.
        MaskTransformationMethod Mask = new MaskTransformationMethod();
        phoneInput.setTransformationMethod(Mask);
        passwordEdit2.setTransformationMethod(PasswordTransformationMethod.getInstance());

        textWelcome = (TextView) findViewById(ResIds.ViewIds.textWelcome);

        // The welcome entry only exists when the agreement flag from SdkConfig is set. Otherwise
        // it is removed and has no click listener.
        if (agreementChecked) {

            textWelcome.setVisibility(View.VISIBLE);
            textWelcome.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Login_RegActivity.this.showAccountRegister();
                }
            });

        } else {
            textWelcome.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Login_RegActivity.this.onBackPressed();
            }
        });
        // Cancelling returns {"result": -2}. If the put throws, the exception is only logged and
        // the object is returned anyway.
        findViewById(ResIds.ViewIds.cancelView).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("result", -2);
                } catch (Exception e) {
                    LogUtils.printExceptionStackTrace(e);
                }
                Login_RegActivity.this.returnJsonResult(jsonObject);
            }
        });

        loadingView = findViewById(ResIds.ViewIds.loadingView);
        agreementContainer = findViewById(ResIds.ViewIds.agreementContainer);

        accountInput = (EditText) findViewById(ResIds.ViewIds.accountInput);

        passwordInput = (EditText) findViewById(ResIds.ViewIds.passwordInput);

        loginButton3 = (Button) findViewById(ResIds.ViewIds.loginButton3);

        buttonClearEmail = (ImageButton) findViewById(ResIds.ViewIds.buttonClearEmail);
        backButton3 = (ImageButton) findViewById(ResIds.ViewIds.backButton3);

        buttonAgree = (Button) findViewById(ResIds.ViewIds.buttonAgree);
        hintView = (TextView) findViewById(ResourceUtils.getId(context, "obratix_id_top_tip"));
        // String concatenation turns a null tip into the literal text "null".
        hintView.setText(SdkConfig.getInstance().getTopTip() + "");
        accountInput.addTextChangedListener(new ViewUtils.TextChangeListener(buttonClearEmail));
        accountInput.setOnTouchListener(new ViewUtils.TouchListener(accountInput, buttonClearEmail));
        accountInput.setOnFocusChangeListener(new ViewUtils.FocusChangeListener(buttonClearEmail));

        passwordInput.addTextChangedListener(new ViewUtils.TextChangeListener(backButton3));
        passwordInput.setOnTouchListener(new ViewUtils.TouchListener(passwordInput, backButton3));
        passwordInput.setOnFocusChangeListener(new ViewUtils.FocusChangeListener(backButton3));
        buttonClearEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login_RegActivity.getIdCardInput(Login_RegActivity.this).setText("");
            }
        });
        backButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login_RegActivity.getRealNameInput(Login_RegActivity.this).setText("");
            }
        });
        loginButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Nothing is sent unless both inputs pass validation. In loginState 3 the
                // captcha-model path runs with a null model.
                if (ViewUtils.validateInputs(Login_RegActivity.getContext(Login_RegActivity.this), Login_RegActivity.getIdCardInput(Login_RegActivity.this), Login_RegActivity.getRealNameInput(Login_RegActivity.this))) {
                    if (Login_RegActivity.getLoginState(Login_RegActivity.this) == 3) {
                        Login_RegActivity.loginWithCaptchaModel(Login_RegActivity.this, (CaptchModel) null);
                    } else {
                        // Every space is stripped from both inputs before login, e.g. "138 0000
                        // 0000" becomes "13800000000". Auth type is forced to 0 for this path.
                        String phoneNumber = Login_RegActivity.getIdCardInput(Login_RegActivity.this).getText().toString().replaceAll(" ", "");
                        String captcha = Login_RegActivity.getRealNameInput(Login_RegActivity.this).getText().toString().replaceAll(" ", "");
                        Login_RegActivity.setAuthType(Login_RegActivity.this, 0);
                        Login_RegActivity.startLogin(Login_RegActivity.this, phoneNumber, captcha, Login_RegActivity.getRetryTimes(Login_RegActivity.this), null);
                    }
                }
            }
        });
        // Dispatches on loginState. The value -1 means no pending login and falls through to the
        // bind-state branch. Login type is reset to -1 whichever branch ran.
        buttonAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (Login_RegActivity.getLoginState(Login_RegActivity.this) != -1) {
                    switch (Login_RegActivity.getLoginState(Login_RegActivity.this)) {
                        case 1:
                            LoginRecordStore loginRecord = new LoginRecordStore(Login_RegActivity.getContext(Login_RegActivity.this));
                            // Login continues directly when no license is required or this mMid
                            // has already accepted it. Otherwise the input panel is hidden and the
                            // agreement screen is started for a result.
                            if ((!SdkConfig.getInstance().isLicenseRequired() || loginRecord.contains(Login_RegActivity.getAuth(Login_RegActivity.this).mMid))) {
                                Login_RegActivity.resetInputs(Login_RegActivity.this);
                            } else {
                                // The license agreement has to be accepted before this account logs in
                                Login_RegActivity.getInputPanel(Login_RegActivity.this).setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(Login_RegActivity.getContext(Login_RegActivity.this), LicenseAgreementActivity.class);
                                intent.putExtra("IN_TYPE", "IN_TYPE_USER_LOGIN");
                                intent.putExtra("UID", Login_RegActivity.getAuth(Login_RegActivity.this).mMid);
                                Login_RegActivity.this.startActivityForResult(intent, Login_RegActivity.getLicenseRequestCode());
                            }
                            break;
                        case 2:
                            // Reloads the stored account. Its uid_long, as a string, is the key
                            // both for the acceptance check and for the agreement screen.
                            UserParcelable userParcelable = new AccountModel(Login_RegActivity.getContext(Login_RegActivity.this)).load();
                            LoginRecordStore loginRecord2 = new LoginRecordStore(Login_RegActivity.getContext(Login_RegActivity.this));
                            if (SdkConfig.getInstance().isLicenseRequired() && !loginRecord2.contains(userParcelable.uid_long + "")) {
                                Login_RegActivity.getInputPanel(Login_RegActivity.this).setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(Login_RegActivity.getContext(Login_RegActivity.this), LicenseAgreementActivity.class);
                                intent.putExtra("IN_TYPE", "IN_TYPE_USER_AUTO_LOGIN");
                                intent.putExtra("UID", userParcelable.uid_long + "");
                                Login_RegActivity.this.startActivityForResult(intent, Login_RegActivity.getLicenseRequestCode());
                            } else {
                                Login_RegActivity.showLoginPanel(Login_RegActivity.this);
                            }
                            break;
                        case 3:
                            Login_RegActivity.hideLoadingView(Login_RegActivity.this);
                            break;
                        case 4:
                            Login_RegActivity.updateButtonState(Login_RegActivity.this);
                            break;
                    }
                } else if (Login_RegActivity.getBindState(Login_RegActivity.this) == 0) {
                    Login_RegActivity.getPhoneNumberInput(Login_RegActivity.this).setText(Login_RegActivity.getPendingPhone(Login_RegActivity.this));
                    Login_RegActivity.getPasswordInput(Login_RegActivity.this).setText(Login_RegActivity.getPendingCode(Login_RegActivity.this));
                    Login_RegActivity.showRegisterPanel(Login_RegActivity.this);
                } else {
                    Login_RegActivity.clearCaptchaInput(Login_RegActivity.this);
                }
                Login_RegActivity.setLoginType(Login_RegActivity.this, -1);
            }
        });


        confirmButton = (Button) findViewById(ResIds.ViewIds.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without required auth this repeats the bind-state handling of buttonAgree: bind
                // state 0 refills phone and code and shows the register panel, anything else
                // clears the captcha. With auth required it goes to showAuthSubmit instead.
                if (!SdkConfig.getInstance().isAuthRequired()) {
                    if (Login_RegActivity.getBindState(Login_RegActivity.this) == 0) {
                        Login_RegActivity.getPhoneNumberInput(Login_RegActivity.this).setText(Login_RegActivity.getPendingPhone(Login_RegActivity.this));
                        Login_RegActivity.getPasswordInput(Login_RegActivity.this).setText(Login_RegActivity.getPendingCode(Login_RegActivity.this));
                        Login_RegActivity.showRegisterPanel(Login_RegActivity.this);
                    } else {
                        Login_RegActivity.clearCaptchaInput(Login_RegActivity.this);
                    }
                } else {
                    Login_RegActivity.this.showAuthSubmit();
                }
            }
        });

        registerButton = (Button) findViewById(ResIds.ViewIds.registerButton);
        passwordInput2 = ((EditText) findViewById(ResIds.ViewIds.passwordInput2));

        loginButton2 = (Button) findViewById(ResIds.ViewIds.loginButton2);
        loginButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login_RegActivity.showPanelById(Login_RegActivity.this, Login_RegActivity.getDefaultPanelId());
            }
        });
        forgotPasswordText = (TextView) findViewById(ResIds.ViewIds.forgotPasswordText);
        forgotPasswordText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The overlay is hidden and the bottom view shown before switching to the register
                // panel.
                Login_RegActivity.getOverlay(Login_RegActivity.this).setVisibility(View.GONE);
                Login_RegActivity.getBottomView(Login_RegActivity.this).setVisibility(View.VISIBLE);

                Login_RegActivity.showRegisterPanel(Login_RegActivity.this);
            }
        });
        backupButton = (Button) findViewById(ResIds.ViewIds.backupButton);

        couponTitleText = (TextView) findViewById(ResIds.ViewIds.couponTitleText);

        agreementView = (TextView) findViewById(ResIds.ViewIds.agreementView);
        editAccount = ((EditText) findViewById(ResIds.ViewIds.editAccount));
        editCaptcha = ((EditText) findViewById(ResIds.ViewIds.editCaptcha));

        buttonDelete = (ImageButton) findViewById(ResIds.ViewIds.buttonDelete);

        agreementLayout = (CheckBoxAgreeLayout) findViewById(ResIds.ViewIds.agreementLayout);
        buttonSwitchMode = (Button) findViewById(ResIds.ViewIds.buttonSwitchMode);

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login_RegActivity.getClearPasswordInput(Login_RegActivity.this).setText("");
            }
        });

        editAccount.addTextChangedListener(new ViewUtils.TextChangeListener(buttonDelete));
        editAccount.setOnTouchListener(new ViewUtils.TouchListener(editAccount, buttonDelete));
        editAccount.setOnFocusChangeListener(new ViewUtils.FocusChangeListener(buttonDelete));
        editCaptcha.setOnFocusChangeListener(new ViewUtils.FocusChangeListener(buttonDelete));

        editAccount.setTransformationMethod(new MaskTransformationMethod());
        editCaptcha.setTransformationMethod(PasswordTransformationMethod.getInstance());
        buttonSwitchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Registration starts only when validateInput passes, with an empty string as the
                // second argument.
                if (Login_RegActivity.this.validateInput()) Login_RegActivity.startAccountRegister(Login_RegActivity.this, "");
            }
        });
    }

    private static final int LOGIN_MODE_NORMAL = 0;
    /**
     * 页面状态
     */
    private final static int INIT_PAGE = 0;
    private final static int REGISTER_PAGE = 1;
    private final static int ACCESS_GAME_PAGE = 3;
    private final static int PLAY_GAME_PAGE = 4;
    private final static int PRIVATE_PAGE = 10;
    private final static int BIND_PAGE = 11;
    private final static int ANTI_HELP_PAGE = 12;
    private final static int SMS_CODE_PAGE = 102;
    private final static int AGREEMENT_CHECK_PAGE = 106;
    /**
     * The page-state values are not contiguous. pageState is also compared against the literals 6
     * and 7, which have no constant here.
     */
    private static final int APPLE_BIND_PAGE = 17; //苹果绑定页
    private static final int APPLE_TOURIST_PAGE = 16; //苹果-游客绑定页
    public CountDownTimer countDownTimer;
    public Context appContext;
    public UserStore authInfo;
    public Button buttonConfirm;
    public View accountPanel3;
    public TextView appleFindPwdText; //苹果绑定找回密码
    public Button actionButton;
    public UserParcelable userParcel;

    @Override
    public void onDestroy() {
        SdkCleaner.clear();
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Cleared after dismiss so later checks see no window.
            popupWindow = null;
        }
        if (countryPopHelper != null) {
            countryPopHelper.cancel();
        }
        if (messageHandler != null) {
            // A null token removes every pending callback and message, so none of them runs
            // against this destroyed activity.
            messageHandler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Set to null after cancel so later null checks skip it.
            countDownTimer = null;
        }
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        // 页面销毁时仍未返回结果，则回调错误结果
        if (active) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("result", -1);
                obj.put("error_msg", ErrorMessages.getMessage(6002));
                obj.put("error_code", 6002);
            } catch (Exception e) {
                LogUtils.printExceptionStackTrace(e);
            }
            returnJsonResult(obj);
        }
        super.onDestroy();

    }

    /**
     * 保存游客信息
     * @param user
     */
    public void saveTouristInfoWithAuth(ObraTixAuth user) {
        TouristUserParceable tourist = new TouristUserParceable();
        if (!TextUtils.isEmpty(user.mMid)) {
            // A non-empty mMid that is not a valid long still throws NumberFormatException; an
            // empty or null mMid leaves uid_long at its default.
            tourist.uid_long = Long.parseLong(user.mMid);
        }
        // A null name leaves the tourist nickname at its default.
        if (user.mUName != null) {
            tourist.nickname = user.mUName;
        }
        // The access key is stored as both the access token and the refresh token.
        tourist.access_token = tourist.refresh_token = user.mAccessKey;
        // mExpires and mLongExpires must be numeric strings. Unlike mMid they are not checked
        // first, so null, empty or non-numeric values throw NumberFormatException and the tourist
        // is not saved.
        tourist.expire_in = Long.parseLong(user.mExpires);
        tourist.long_expire_in = Long.parseLong(user.mLongExpires);
        tourist.avatar = user.mAvatar;
        tourist.s_avatar = user.mBig_Avatar;
        // The tourist is marked logged in at the current SDK time.
        tourist.last_login_time = SdkConfig.getCurrentTime();
        tourist.realname_verified = user.realname_verified;
        tourist.is_login = true;
        authInfo.saveTourist(tourist);
    }

    /**
     * 切换到授权提交页面
     */
    public void showAuthSubmit() {
        hideAllPanels();
        captchaPanel.setVisibility(View.GONE);
        loadingView2.setVisibility(View.VISIBLE);
        agreementPanel.setVisibility(View.VISIBLE);
        agreementContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        titleText2.setText(getString(ResIds.StringResIds.authSubmitTitle));
        bindStepPanel.setVisibility(View.GONE);
        closeButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.GONE);
        successIcon.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);
        // The names are crossed. inAnimation loads forwardOut and goes on the panel being left,
        // and outAnimation loads forwardIn and goes on the panel being shown.
        inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.forwardOut);
        outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.forwardIn);
        if (pageState == REGISTER_PAGE) {
            registerPanel.setAnimation(inAnimation);
        } else if (pageState == 6) {
            captchaImageView.setAnimation(inAnimation);
        } else if (pageState == SMS_CODE_PAGE) {
            codePanel2.setAnimation(inAnimation);
        } else if (pageState == AGREEMENT_CHECK_PAGE) {
            agreementCheck.setAnimation(inAnimation);
        }
        agreementPanel.setAnimation(outAnimation);
        // Both animations are started before the old panels are set GONE.
        inAnimation.start();
        outAnimation.start();
        registerPanel.setVisibility(View.GONE);
        captchaImageView.setVisibility(View.GONE);
        codePanel2.setVisibility(View.GONE);
        agreementCheck.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
        // showLoginPage reads PRIVATE_PAGE to animate agreementPanel out when going back.
        pageState = PRIVATE_PAGE;
    }

    /**
     * 登陆后切换到授权提交页面
     *
     * @param loginType
     */
    public void showLoginAuthSubmit(int loginType) {
        hideAllPanels();
        // The login type is kept in loginState, not in loginType.
        this.loginState = loginType;
        captchaPanel.setVisibility(View.GONE);
        loadingView2.setVisibility(View.VISIBLE);
        agreementPanel.setVisibility(View.VISIBLE);
        agreementContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        titleText2.setText(getString(ResIds.StringResIds.authSubmitTitle));
        bindStepPanel.setVisibility(View.GONE);
        closeButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.GONE);
        successIcon.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);
        inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.forwardOut);
        outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.forwardIn);
        if (pageState == REGISTER_PAGE) {
            registerPanel.setAnimation(inAnimation);
        } else if (pageState == 6) {
            captchaImageView.setAnimation(inAnimation);
        } else if (pageState == SMS_CODE_PAGE) {
            codePanel2.setAnimation(inAnimation);
        } else if (pageState == AGREEMENT_CHECK_PAGE) {
            agreementCheck.setAnimation(inAnimation);
        } else if (pageState == ACCESS_GAME_PAGE) {
            couponLayout.setAnimation(inAnimation);
        }
        agreementPanel.setAnimation(outAnimation);
        inAnimation.start();
        outAnimation.start();
        registerPanel.setVisibility(View.GONE);
        captchaImageView.setVisibility(View.GONE);
        codePanel2.setVisibility(View.GONE);
        agreementCheck.setVisibility(View.GONE);
        loginPanel.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
        pageState = PRIVATE_PAGE;
    }

    /**
     * These static helpers let other classes reach this activity's members. Each setter returns
     * the value it stored.
     */
    public static void callSetPendingErrorCode(Login_RegActivity activity, int state) {
        activity.setPendingErrorCode(state);
    }

    public static void callRefreshAccessToken(Login_RegActivity activity, ObraTixAuth auth, CaptchModel out) {
        activity.refreshAuthToken(auth, out);
    }

    public static int setLoginState(Login_RegActivity activity, int loginState) {
        activity.loginState = loginState;
        return loginState;
    }

    public static int setAccountMode(Login_RegActivity loginActivity, int i) {
        loginActivity.accountMode = i;
        return i;
    }

    public static void callTogglePanel(Login_RegActivity loginActivity, int i) {
        loginActivity.togglePanel(i);
    }

    public static void callApplySubState(Login_RegActivity activity, final int i) {
        activity.applySubState(i);
    }

    public static int setPageState(Login_RegActivity loginActivity, int i) {
        loginActivity.pageState = i;
        return i;
    }

    public static int setLoginType(Login_RegActivity loginActivity, int i) {
        loginActivity.loginType = i;
        return i;
    }

    public static void callApplyCaptchaState(Login_RegActivity activity, int i) {
        activity.applyCaptchaState(i);
    }

    public static void callHandleOneKeyResult(Login_RegActivity activity, int oneKeyResult) {
        activity.handleOneKeyResult(oneKeyResult);
    }

    public static void callApplyTouristState(Login_RegActivity activity, int touristStateResult) {
        activity.applyTouristState(touristStateResult);
    }

    // 苹果账号绑定bilibili账号页面
    public final void showAppleBindPage() {
        hideAllPanels();
        appleBindLayout.setVisibility(View.VISIBLE);
        loadingView2.setVisibility(View.VISIBLE);
        // Coming back from the register page uses the back pair. Any other origin uses the forward
        // pair with appleTouristLayout as the page being left.
        if (pageState == REGISTER_PAGE) {
            inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.backIn);
            outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.backOut);
            registerPanel.setAnimation(outAnimation);
            appleBindLayout.setAnimation(inAnimation);
        } else {
            inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.forwardOut);
            outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.forwardIn);
            appleBindLayout.setAnimation(outAnimation);
            appleTouristLayout.setAnimation(inAnimation);
        }
        // The views are looked up again each time the page is shown. addTextChangedListener adds
        // one more watcher on every call, while the set*Listener calls replace the previous
        // listener.
        appleNameInput = (EditText) findViewById(ResourceUtils.getId(appContext, "obratix_edit_apple_name"));
        appleMoreUsers = (ImageView) findViewById(ResourceUtils.getId(appContext, "obratix_id_more_user_apple"));
        appleClearButton = (ImageButton) findViewById(ResourceUtils.getId(appContext, "obratix_apple_usernameDel"));
        applePasswordInput = (EditText) findViewById(ResourceUtils.getId(appContext, "obratix_edit_password_apple"));
        appleRegText = (TextView) findViewById(ResourceUtils.getId(appContext, "obratix_tv_apple_reg"));
        appleFindPwdText = (TextView) findViewById(ResourceUtils.getId(appContext, "obratix_tv_apple_findpwd"));
        appleBindButton = (Button) findViewById(ResourceUtils.getId(appContext, "obratix_apple_bind"));
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        successIcon.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);
        pageState = APPLE_BIND_PAGE;
        titleText2.setText("绑定bilibili账号");
        appleNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the button from getRefreshButton visible only while the field has text.
                if (s.length() != 0) {
                    getRefreshButton(Login_RegActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getRefreshButton(Login_RegActivity.this).setVisibility(View.GONE);
                }
            }
        });
        appleNameInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getVerifyInput(Login_RegActivity.this).getText().toString().length() != 0) {
                    getRefreshButton(Login_RegActivity.this).setVisibility(View.VISIBLE);
                }
                // Returning false leaves the touch to the EditText, so focus and cursor handling
                // still happen.
                return false;
            }
        });
        appleNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    getRefreshButton(Login_RegActivity.this).setVisibility(View.GONE);
                }
            }
        });
        appleClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerifyInput(Login_RegActivity.this).setText("");
            }
        });
        appleMoreUsers.setOnClickListener(new ViewUtils.ClickListener() {
            @Override
            public void click(View v) {
                getArrowImage(Login_RegActivity.this).setImageResource(ResourceUtils.getDrawableId(Login_RegActivity.getContext(Login_RegActivity.this), "obratix_arrow_up"));
                showAccountDropdown(Login_RegActivity.this, getVerifyInput(Login_RegActivity.this), getCodeInput(Login_RegActivity.this), getArrowImage(Login_RegActivity.this));
            }
        });
        appleRegText.setOnClickListener(new ViewUtils.ClickListener() {
            @Override
            public void click(View v) {
                // 17 is the same value as APPLE_BIND_PAGE.
                setLoginType(Login_RegActivity.this, 17);
                showRealNameDialog(Login_RegActivity.this);
            }
        });
        appleFindPwdText.setOnClickListener(new ViewUtils.ClickListener() {
            @Override
            public void click(View v) {
                getInputPanel(Login_RegActivity.this).setVisibility(View.INVISIBLE);
                WebActivity.goWebActivity(Login_RegActivity.this, SdkConfig.getInstance().getFindPasswordUrl(), "忘记密码", 0, 3001);
            }
        });
        appleBindButton.setOnClickListener(new ViewUtils.ClickListener() {
            @Override
            public void click(View v) {
                String n = getVerifyInput(Login_RegActivity.this).getText().toString();
                String p = getCodeInput(Login_RegActivity.this).getText().toString();
                // Login runs only when validateCredentials accepts both fields; the open_id from
                // getAuth goes with the request.
                if (validateCredentials(Login_RegActivity.this, n, p)) {
                    loginWithCaptcha(Login_RegActivity.this, null, n, p, getAuth(Login_RegActivity.this).open_id);
                }
            }
        });
    }

    // 苹果游客绑定页面
    public final void showAppleTouristPage() {
        hideAllPanels();
        appleTouristLayout.setVisibility(View.VISIBLE);
        loadingView2.setVisibility(View.VISIBLE);
        // Going back from the Apple bind page slides the tourist page in with the back pair.
        // Otherwise loginPanel is the page being left.
        if (pageState == APPLE_BIND_PAGE) {
            inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.backIn);
            outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.backOut);
            appleTouristLayout.setAnimation(inAnimation);
            appleBindLayout.setAnimation(outAnimation);
        }else {
            inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.forwardOut);
            outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.forwardIn);
            appleTouristLayout.setAnimation(outAnimation);
            loginPanel.setAnimation(inAnimation);
        }
        final TextView tourName = (TextView) findViewById(ResourceUtils.getId(appContext, "obratix_apple_tourist_name"));
        buttonConfirm = (Button) findViewById(ResourceUtils.getId(appContext, "bagamesdk_apple_tourist_bind"));
        textAgreeDetail = (TextView) findViewById(ResourceUtils.getId(appContext, "bagamesdk_apple_tourist_change"));
        textLoginTip = (TextView) findViewById(ResourceUtils.getId(appContext, "obratix_tv_apple_bili"));
        textSubtitleTwo = findViewById(ResourceUtils.getId(appContext, "obratix_id_apple_tourist_tip"));
        // String concatenation turns a null tip into the text "null".
        textSubtitleTwo.setText(SdkConfig.getInstance().getTouristTip() + "");
        backButton.setVisibility(View.GONE);
        // autoLoginPending swaps the roles of the two controls. When it is set, the confirm button
        // switches to the default login mode and the detail text calls enableSubmitButton. When it
        // is clear, the confirm button calls enableSubmitButton and the detail text opens
        // registration.
        if (autoLoginPending) {
            closeButton.setVisibility(View.VISIBLE);
            buttonConfirm.setText(ResourceUtils.getString(appContext, "obratix_apple_tourist_auth"));
            textAgreeDetail.setText(ResourceUtils.getString(appContext, "obratix_apple_tourist_change_account"));
            textLoginTip.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
            buttonConfirm.setText(ResourceUtils.getString(appContext, "obratix_tourist_limit_bind"));
            textAgreeDetail.setText(ResourceUtils.getString(appContext, "obratix_apple_tourist_change"));
            textLoginTip.setVisibility(View.GONE);
        }
        successIcon.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        pageState = APPLE_TOURIST_PAGE;
        titleText2.setText("");
        buttonConfirm.setOnClickListener(new ViewUtils.ClickListener() {
            @Override
            public void click(View v) {
                if (autoLoginPending) {
                    callTogglePanel(Login_RegActivity.this, getDefaultLoginMode());
                } else {
                    enableSubmitButton(Login_RegActivity.this);
                }
            }
        });
        textAgreeDetail.setOnClickListener(new ViewUtils.ClickListener() {
            @Override
            public void click(View v) {
                if (autoLoginPending) {
                    enableSubmitButton(Login_RegActivity.this);
                } else {
                    showRegisterPanel(Login_RegActivity.this);
                }
            }
        });
    }

    /**
     * Forward transition from loadingView to agreementContainer. loadingView is hidden after both
     * animations start.
     */
    public final void showAgreementContainer() {
        agreementContainer.setVisibility(View.VISIBLE);
        inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.forwardOut);
        outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.forwardIn);
        loadingView.setAnimation(inAnimation);
        agreementContainer.setAnimation(outAnimation);
        inAnimation.start();
        outAnimation.start();
        // The view is set GONE only after its animation has been started.
        loadingView.setVisibility(View.GONE);
    }

    public final void showAccountSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 2 is the value of InputMethodManager.SHOW_FORCED.
        imm.showSoftInput(accountEdit, 2);
    }

    /**
     * 切换回登录页面
     */
    public final void showLoginPage() {
        hideAllPanels();
        loadingView2.setVisibility(View.VISIBLE);
        loginPanel.setVisibility(View.VISIBLE);
        // The back pair is the default. Only PLAY_GAME_PAGE replaces it with the forward pair,
        // where captchaPanel is the page being left.
        inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.backIn);
        outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.backOut);
        if (pageState == REGISTER_PAGE) {
            loginPanel.setAnimation(inAnimation);
            registerPanel.setAnimation(outAnimation);
        } else if (pageState == ACCESS_GAME_PAGE) {
            loginPanel.setAnimation(inAnimation);
            couponLayout.setAnimation(outAnimation);
        } else if (pageState == PLAY_GAME_PAGE) {
            inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.forwardOut);
            outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.forwardIn);
            captchaPanel.setAnimation(inAnimation);
            loginPanel.setAnimation(outAnimation);
        } else if (pageState == 7) {
            loginPanel.setAnimation(inAnimation);
            captchaInput.setAnimation(outAnimation);
        } else if (pageState == PRIVATE_PAGE) {
            agreementPanel.setAnimation(outAnimation);
            loginPanel.setAnimation(inAnimation);
        } else if(pageState == AGREEMENT_CHECK_PAGE) {
            agreementCheck.setAnimation(outAnimation);
            loginPanel.setAnimation(inAnimation);
        } else if (pageState == BIND_PAGE) {
            bottomPanel.setAnimation(outAnimation);
            loginPanel.setAnimation(inAnimation);
        } else if (pageState == ANTI_HELP_PAGE) {
            antiIndulgenceLayout.setAnimation(outAnimation);
            loginPanel.setAnimation(inAnimation);
        }
        inAnimation.start();
        outAnimation.start();
        titleText2.setText("");
        antiFirstLayout.setVisibility(View.GONE);
        registerPanel.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
        captchaPanel.setVisibility(View.GONE);
        codePanel2.setVisibility(View.GONE);
        agreementCheck.setVisibility(View.GONE);
        bindStepPanel.setVisibility(View.GONE);
        captchaImageView.setVisibility(View.GONE);
        captchaInput.setVisibility(View.GONE);
        agreementPanel.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
        antiIndulgenceLayout.setVisibility(View.GONE);
        appleTouristLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        successIcon.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        // Resetting to INIT_PAGE means the next transition treats the login page as the one being
        // left.
        loginMode = LOGIN_MODE_NORMAL;
        pageState = INIT_PAGE;
    }

    public final void showCaptchaPanel() {
        // This only acts from ACCESS_GAME_PAGE; from any other state nothing changes.
        if (pageState != ACCESS_GAME_PAGE) {
            return;
        }
        captchaPanel.setVisibility(View.VISIBLE);
        inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.backIn);
        outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.backOut);
        captchaPanel.setAnimation(inAnimation);
        couponLayout.setAnimation(outAnimation);
        inAnimation.start();
        outAnimation.start();
        titleText2.setText("");
        registerPanel.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
        loginPanel.setVisibility(View.GONE);
        codePanel2.setVisibility(View.GONE);
        bindStepPanel.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        successIcon.setVisibility(View.GONE);
        arrowView.setVisibility(View.VISIBLE);
        // showLoginPage reads PLAY_GAME_PAGE to animate captchaPanel out when going back.
        pageState = PLAY_GAME_PAGE;
    }

    /**
     * 切换到提示页面
     */
    public final void showAgreementCheck() {
        // This does not call hideAllPanels. Only captchaImageView and codePanel2 are hidden and
        // animated out, so other panels keep their current visibility.
        titleText2.setText("提示");
        agreementCheck.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.GONE);
        successIcon.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);
        inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.forwardOut);
        outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.forwardIn);
        if (pageState == 6) {
            captchaImageView.setAnimation(inAnimation);
        } else if (pageState == SMS_CODE_PAGE) {
            codePanel2.setAnimation(inAnimation);
        }
        agreementCheck.setAnimation(outAnimation);
        inAnimation.start();
        outAnimation.start();
        captchaImageView.setVisibility(View.GONE);
        codePanel2.setVisibility(View.GONE);
        // showAuthSubmit, showLoginAuthSubmit and showLoginPage read AGREEMENT_CHECK_PAGE to
        // animate agreementCheck out.
        pageState = AGREEMENT_CHECK_PAGE;
    }

    public TextView validateTextview;
    public TextView actionSMSView;
    public ImageButton emailButton;
    public TextView accountText;
    public EditText smsCodeEdit;
    public Button buttonRetry;
    public List<String> accountHistory;
    public View smsLoginPanel;
    public View passwordLoginPanel;
    public View contentView;
    public String captchaKey = "";

    /**
     * Shows the phone registration page. The animation depends on which page is being left, so
     * pageState must still hold the old page until the end.
     */
    public final void showRegister() {
        BaseSDKConnectManager.getInstance().reportPageViewEvent(false, "", "reg", "", "1", null);
        hideAllPanels();
        registerPanel.setVisibility(View.VISIBLE);
        bindStepPanel.setVisibility(View.GONE);
        couponPanel.setVisibility(View.VISIBLE);
        // Coming back from account register (6) reverses the slide that showAccountRegister
        // played.
        if (pageState == 6) {
            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_IN_LEFT);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_OUT_RIGHT);
            registerPanel.setAnimation(inAnimation);
            captchaImageView.setAnimation(outAnimation);
        } else if (pageState == 0) {
            // In these forward branches the field named inAnimation holds the outgoing slide for
            // the old panel. The field names do not give the direction.
            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_OUT_LEFT);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_IN_RIGHT);
            loginPanel.setAnimation(inAnimation);
            registerPanel.setAnimation(outAnimation);
        } else if (pageState == 105) {
            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_IN_LEFT);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_OUT_RIGHT);
            registerPanel.setAnimation(inAnimation);
            codePanel2.setAnimation(outAnimation);
        } else if (pageState == 2) {
            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_IN_LEFT);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_OUT_RIGHT);
            couponPanel.setAnimation(inAnimation);
            codePanel.setAnimation(outAnimation);
        } else if (pageState == 17) {
            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_OUT_LEFT);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_IN_RIGHT);
            appleBindLayout.setAnimation(inAnimation);
            registerPanel.setAnimation(outAnimation);
        }

        // Expects pageState to be one of the values handled above. For any other value, the
        // animations left in the fields by the previous switch are started again.
        inAnimation.start();
        outAnimation.start();

        // loginType 17 only changes the title wording. The page itself is the same.
        if (loginType == 17) {
            titleText2.setText("手机号注册绑定");
        } else {
            titleText2.setText("手机号注册");
        }

        loginPanel.setVisibility(View.GONE);
        captchaImageView.setVisibility(View.GONE);
        codePanel2.setVisibility(View.GONE);
        codePanel.setVisibility(View.GONE);

        // loginMode 0 shows the close button and hides back. Any other mode shows back and hides
        // close.
        if (loginMode == 0) {
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            successIcon.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            successIcon.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
        }
        // Set last, because the branches above read the previous value.
        pageState = 1;
    }

    /**
     * Shows the forgot-password page. Only a switch from pageState 0 or 103 animates and sets
     * pageState to 7. From any other state the panels are made visible but the title, buttons and
     * pageState stay as they were.
     */
    public void showForgetPassword() {

        BaseSDKConnectManager.getInstance().reportPageViewEvent(true, "", "forget_pwd", "", "1", null);
        captchaInput.setVisibility(View.VISIBLE);
        bindStepPanel.setVisibility(View.VISIBLE);
        if (pageState == 0) {

            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_OUT_LEFT);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_IN_RIGHT);
            captchaInput.setAnimation(outAnimation);
            loginPanel.setAnimation(inAnimation);

            inAnimation.start();
            outAnimation.start();

            titleText2.setText("找回密码");
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            successIcon.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
            loginPanel.setVisibility(View.GONE);

            pageState = 7;

        } else if (pageState == 103) {
            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_IN_LEFT);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_OUT_RIGHT);
            captchaInput.setAnimation(inAnimation);
            codePanel2.setAnimation(outAnimation);

            inAnimation.start();
            outAnimation.start();

            titleText2.setText("找回密码");
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            successIcon.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);

            codePanel2.setVisibility(View.GONE);

            pageState = 7;
        }

        // The forgot-password views are looked up and wired only once
        if (captchaEdit == null) {

            captchaEdit = (EditText) this.findViewById(ViewIds.FORGET_PHONE_EDIT);
            editMailInput = (EditText) this.findViewById(ViewIds.FORGET_CODE_EDIT);
            confirmPwdInput = (EditText) this.findViewById(ViewIds.FORGET_PASSWORD_EDIT);

            buttonClearNewPassword = (ImageButton) this.findViewById(ViewIds.FORGET_PHONE_CLEAR);
            buttonShowPassword = (ImageButton) this.findViewById(ViewIds.FORGET_CODE_CLEAR);
            buttonRetry = (Button) this.findViewById(ViewIds.FORGET_GET_CODE_BUTTON);
            buttonSubmitTwo = (Button) this.findViewById(ViewIds.FORGET_SUBMIT_BUTTON);


            captchaEdit.addTextChangedListener(new InputUtils.TextChangeListener(buttonClearNewPassword));
            captchaEdit.setOnFocusChangeListener(new InputUtils.FocusChangeListener(buttonClearNewPassword));
            captchaEdit.setOnTouchListener(new InputUtils.TouchListener(captchaEdit, buttonClearNewPassword));

            editMailInput.addTextChangedListener(new InputUtils.TextChangeListener(buttonShowPassword));
            editMailInput.setOnFocusChangeListener(new InputUtils.FocusChangeListener(buttonShowPassword));
            editMailInput.setOnTouchListener(new InputUtils.TouchListener(editMailInput, buttonShowPassword));

            // When the confirm field loses focus, both clear buttons are hidden, because they
            // belong to the other two inputs.
            confirmPwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        getClearNewPasswordButton(Login_RegActivity.this).setVisibility(View.GONE);
                        getShowPasswordButton(Login_RegActivity.this).setVisibility(View.GONE);
                    }
                }
            });

            buttonClearNewPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPasswordConfirmInput(Login_RegActivity.this).setText("");
                }
            });
            buttonShowPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNewPasswordInput(Login_RegActivity.this).setText("");
                }
            });

            // Kept in codeTimer so the countdown on the resend button can be reached after this
            // block. The same instance drives the button's click listener.
            InputUtils.CodeCountDownTimer countDownTimer = new InputUtils.CodeCountDownTimer(buttonRetry);
            codeTimer = countDownTimer;
            buttonRetry.setOnClickListener(new LogRegBtnObtionOnClickListener(0, captchaEdit, "", "1", countDownTimer));
            buttonSubmitTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submits only when InputUtils.checkInputs accepts the three fields.
                    if (InputUtils.checkInputs(getContext(Login_RegActivity.this), getPasswordConfirmInput(Login_RegActivity.this), getNewPasswordInput(Login_RegActivity.this), getPasswordRepeatInput(Login_RegActivity.this), true)) {
                        submitLogin();
                    }
                }
            });

            // Set together with the listeners, so the transformation methods are installed once.
            // They apply to the account-register inputs, not to the forgot-password fields.
            CamouflagePasswordTransformationMethod camouflagePasswordTransformationMethod = new CamouflagePasswordTransformationMethod();
            editAccount.setTransformationMethod(camouflagePasswordTransformationMethod);
            editCaptcha.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Runs on every call, including calls that skip the lookup, so the page opens without an
        // old code or password.
        editMailInput.setText("");
        confirmPwdInput.setText("");

    }

    // 安全绑定
    public final void showSecurityBind() {
        // Only loginPanel is hidden and animated here, so this expects to be called from the login
        // page.
        bottomPanel.setVisibility(View.VISIBLE);

        inAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_OUT_LEFT);
        outAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_IN_RIGHT);
        bottomPanel.setAnimation(outAnimation);
        loginPanel.setAnimation(inAnimation);

        inAnimation.start();
        outAnimation.start();

        titleText2.setText("安全绑定");
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        successIcon.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);

        loginPanel.setVisibility(View.GONE);

        pageState = 11;
    }

    /**
     * Shows the bind/verification step after phone registration and sets pageState to 2.
     */
    public final void showBindAccount() {
        hideAllPanels();
        loadingView2.setVisibility(View.VISIBLE);

        registerPanel.setVisibility(View.VISIBLE);
        codePanel.setVisibility(View.VISIBLE);

        // Shows the phone number as typed on the previous page.
        captchaTipText.setText(phoneInput.getText().toString());

        // setOnClickListener replaces the previous listener, so repeated calls leave one handler
        // on loginButton.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last check argument is the agreement checkbox state, so an unchecked
                // agreement blocks the request.
                if (InputUtils.checkInputs(getContext(Login_RegActivity.this), getPhoneInputNew(Login_RegActivity.this), getSmsCodeInput(Login_RegActivity.this), getEmailField(Login_RegActivity.this), getAgreementLayout(Login_RegActivity.this).isChecked())) {
                    showMessage(Login_RegActivity.this, captchaKey);
                }
            }
        });
        // Only pageState 1 and 104 load new animations. Any other value restarts the ones already
        // in the fields.
        if (pageState == 1) {

            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_IN_LEFT);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_OUT_RIGHT);
            couponPanel.setAnimation(inAnimation);
            codePanel.setAnimation(outAnimation);

        } else if (pageState == 104) {
            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_IN_LEFT);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_OUT_RIGHT);
            codePanel2.setAnimation(inAnimation);
            registerPanel.setAnimation(outAnimation);

        }
        inAnimation.start();
        outAnimation.start();


        if (loginType == 17) {
            titleText2.setText("手机号注册绑定");
        } else {
            titleText2.setText("手机号注册");
        }

        loginPanel.setVisibility(View.GONE);
        captchaImageView.setVisibility(View.GONE);
        codePanel2.setVisibility(View.GONE);
        couponPanel.setVisibility(View.GONE);
        bindStepPanel.setVisibility(View.GONE);

        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        successIcon.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);

        pageState = 2;

        // Cleared after the switch, so each visit starts with empty fields.
        authNameInput.setText("");
        if (smsCodeEdit != null) smsCodeEdit.setText("");
        passwordEdit2.setText("");


    }

    /**
     * Shows the tip panel. pageState is left unchanged, so the next switch still sees the page
     * that was open before the tip.
     */
    public final void showTipPage() {
        hideAllPanels();
        loadingView2.setVisibility(View.VISIBLE);
        titleText2.setText("提示");
        captchaPanel2.setVisibility(View.VISIBLE);
        inAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_IN_LEFT);
        outAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_OUT_RIGHT);
        captchaPanel2.setAnimation(inAnimation);

        // The outgoing slide is attached only when coming from pageState 0 or 4. From any other
        // page the old panel is hidden without animation.
        if (pageState == 0) {

            loginPanel.setAnimation(outAnimation);

        } else if (pageState == 4) {

            captchaPanel.setAnimation(outAnimation);

        }
        captchaPanel.setVisibility(View.GONE);
        loginPanel.setVisibility(View.GONE);

        // Back and close are both hidden, so the tip page cannot be left from the title bar.
        closeButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        successIcon.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);

    }

    /**
     * Shows account (non-phone) registration. Only a switch from pageState 1 or 102 loads new
     * animations before pageState becomes 6.
     */
    public void showAccountRegister() {
        captchaImageView.setVisibility(View.VISIBLE);
        if (pageState == 1) {
            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_OUT_LEFT);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_IN_RIGHT);

            registerPanel.setAnimation(inAnimation);
            captchaImageView.setAnimation(outAnimation);

        } else if (pageState == 102) {
            inAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_IN_LEFT);
            outAnimation = AnimationUtils.loadAnimation(this, AnimIds.SLIDE_OUT_RIGHT);

            codePanel2.setAnimation(outAnimation);
            captchaImageView.setAnimation(inAnimation);

        }

        inAnimation.start();
        outAnimation.start();

        titleText2.setText("账号注册");
        registerPanel.setVisibility(View.GONE);
        bindStepPanel.setVisibility(View.GONE);

        codePanel2.setVisibility(View.GONE);

        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        successIcon.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);

        // showRegister checks for 6 to play the reverse slide when returning.
        pageState = 6;
        editCaptcha.setText("");
    }

    /**
     * context must be an Activity because of the cast below.
     */
    public final void startSdkLogin() {

        // Clears SDK state before a new login starts.
        SdkCleaner.clean();

        new LoginResultHelper((Activity) context).startLogin(callingPid);
    }

    /**
     * Builds the tourist login result from auth, reports it, then either shows a coupon or returns
     * the result.
     */
    public final void finishTouristLogin() {
        JSONObject result = new JSONObject();
        String uid = auth.mMid;
        String access_key = auth.mAccessKey;
        String expires = auth.mExpires;
        // nickname and username both come from mUName when it is set, and fall back to mMid
        // otherwise. With mUName empty and mMid "123", both fields are "123".
        String nickName = uid;
        if (!TextUtils.isEmpty(auth.mUName)) {
            nickName = auth.mUName;
        }

        String name = nickName;
        if (!TextUtils.isEmpty(auth.mUName)) {
            name = auth.mUName;
        }
        try {
            result.put("result", "1");
            result.put("uid", uid);
            result.put("username", name);
            result.put("nickname", nickName);
            result.put("access_token", access_key);
            result.put("expire_times", expires);
            // The access key is also sent as the refresh token.
            result.put("refresh_token", access_key);

            // Only assigned when every put succeeds. On JSONException resultJson keeps its old
            // value, but the partly filled result is still passed on below.
            resultJson = result;
        } catch (JSONException e) {
            LogUtils.printExceptionStackTrace(e);
        }
        apiReporter = new LoginReport(context, uid);

        apiReporter.reportLogin(0, name, 0, "", LoginReport.LOGIN_WAY_TOURIST);

        Map map = new HashMap();
        map.put("code", "0");
        map.put("result", "0");
        // The field account is reported here, not uid.
        map.put("account", account);
        map.put("message", "");
        map.put("actionname", "login");
        map.put("postion", "touristLoginSuccessWithAuthFinish");
        map.put(LoginReport.KEY_LOGIN_WAY, LoginReport.LOGIN_WAY_TOURIST);
        BaseSDKConnectManager.getInstance().reportCustomEvent(true, "Login_RegActivity", "login", "", "1", map);

        // With a coupon, the result is not returned from this method. returnJsonResult is called
        // only when there is no coupon.
        Coupon coupon = auth.mCoupon;
        if (coupon != null) {
            showCoupon(coupon);
            return;
        }
        returnJsonResult(result);
    }

    public final void switchToSecondField() {
        passwordEdit.clearFocus();
        accountEdit.requestFocus();
        showSoftKeyboard();
    }

    public final void switchToFirstField() {
        passwordEdit2.clearFocus();
        phoneInput.requestFocus();
        showSoftKeyboard();
    }

    public final void switchToThirdField() {
        editCaptcha.clearFocus();
        editAccount.requestFocus();
        showSoftKeyboard();
    }

    /**
     * Starts Apple sign-in. Server config is preferred; the client id and redirect URL saved
     * earlier are the fallback, and a toast is shown when neither is available.
     */
    public final void loginWithApple() {
        BaseSDKConnectManager.getInstance().reportClickEvent(false, "", "apple_login_btn", "", "1", null);
        // Read before the request, so the fallback uses what was saved by an earlier successful
        // fetch.
        final String originClientId = SdkConfig.getInstance().getAppleClientId(context);
        final String originRedirectUrl = SdkConfig.getInstance().getAppleRedirectUrl(context);
        SdkTasks.ThirdLogin.fetchThirdConfig(new SimpleTaskCallBackListener(context) {
            @Override
            public void onSuccess(Bundle bundle) {
                ObraTixAuth oauth = null;
                try {
                    oauth = bundle.getParcelable("auth");
                } catch (Throwable e) {
                    if (!TextUtils.isEmpty(originClientId) && !TextUtils.isEmpty(originRedirectUrl)) {
                        BSGameAppleLoginActivity.goWebActivity(Login_RegActivity.this, originClientId, originRedirectUrl);
                        return;
                    }
                    ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "苹果登录失败，请重试");
                }
                if (oauth == null) {
                    if (!TextUtils.isEmpty(originClientId) && !TextUtils.isEmpty(originRedirectUrl)) {
                        BSGameAppleLoginActivity.goWebActivity(Login_RegActivity.this, originClientId, originRedirectUrl);
                        return;
                    }
                    ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "苹果登录失败，请重试");
                    return;
                }
                // Both server values are required. If either is empty, the saved pair is used
                // instead.
                if (TextUtils.isEmpty(oauth.redirect_url) || TextUtils.isEmpty(oauth.apple_web_client_id)) {
                    if (!TextUtils.isEmpty(originClientId) && !TextUtils.isEmpty(originRedirectUrl)) {
                        BSGameAppleLoginActivity.goWebActivity(Login_RegActivity.this, originClientId, originRedirectUrl);
                        return;
                    }
                    ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "苹果登录失败，请重试");
                    return;
                }
                // Saved only when both values are present, so the fallback pair always stays
                // complete.
                SdkConfig.getInstance().saveAppleClientId(Login_RegActivity.getContext(Login_RegActivity.this), oauth.apple_web_client_id);
                SdkConfig.getInstance().saveAppleRedirectUrl(Login_RegActivity.getContext(Login_RegActivity.this), oauth.redirect_url);
                BSGameAppleLoginActivity.goWebActivity(Login_RegActivity.this, oauth.apple_web_client_id, oauth.redirect_url);
            }

            @Override
            public void onFailed(Bundle bundle) {
                // With a saved config, the failure is neither shown nor reported, and the web
                // login starts anyway.
                if (!TextUtils.isEmpty(originClientId) && !TextUtils.isEmpty(originRedirectUrl)) {
                    BSGameAppleLoginActivity.goWebActivity(Login_RegActivity.this, originClientId, originRedirectUrl);
                    return;
                }

                // e_code defaults to -1 when the bundle has no code.
                int codeVal2 = bundle.getInt("e_code", -1);
                String msgVal2 = bundle.getString("message");
                ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), msgVal2);
                Login_RegActivity.setReporter(Login_RegActivity.this, new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.merchantId, SdkFlags.appId, SdkFlags.serverId, "", "1", SdkFlags.channelId, SdkFlags.sdkVersion, "3"));
                Login_RegActivity.getAuthHelper(Login_RegActivity.this).reportLoginResult(1, Login_RegActivity.getPendingPhone(Login_RegActivity.this), codeVal2, msgVal2);

                Map map2 = new HashMap();
                map2.put("code", codeVal2 + "");
                map2.put("result", "1");
                map2.put("account", Login_RegActivity.getPendingPhone(Login_RegActivity.this));
                map2.put("message", msgVal2);
                map2.put("actionname", "login");
                map2.put("postion", "doThridConfig");
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "Login_RegActivity", "login", "", "1", map2);
            }
        });
    }

	public TextView codeButton;
	public ImageButton clearButton2;
	public View extraPanel;
	public int loginStep;
	public Map<String, String> requestParams;
	public String phoneText;
	public String phoneCodeText;
	public AsyncTaskHelper taskHelper;
	public LoginRecordStore licenseStore;
	public UserParcelable authenticatedUser;
	public Button buttonEnter;
    /**
     * 按账号记录服务端返回的 need_captch 标识
     */
	public Map<String, String> needCaptchaMap = new HashMap<>();
	public int resultType = 2001;

    /**
     * Order of checks: real-name verification first, then the remind page, then the limit alert,
     * then the license agreement; each branch that shows a page returns so only one path reaches
     * sendLoginResult.
     */
	public final void afterAutoLogin() {
		// Must be set before any path can reach sendLoginResult, which fills the user fields only
		// for 2001.
		resultType = 2001;
		final UserParcelable user = new AccountModel(this.context).getUser();
		authenticatedUser = user;
		// remember the account so the license agreement state can be tracked per uid
		if (!(licenseStore = new LoginRecordStore(this.context)).hasRecord("" + user.uid_long)) {
			licenseStore.saveRecord("" + user.uid_long, false);
		}
		if (SdkConfig.getInstance().isRealNameRequired() && user.realname_verified == 0) {
			// Posted on the main looper with a one second delay; the page state is switched to 2
			// only when the runnable fires, not immediately.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					setPageState(Login_RegActivity.this, 2);
					Activity activity = Login_RegActivity.this;
					RealNameWebActivity.goWebActivity(activity, activity.getIntent().getExtras(), 11001,
							"type_login_reg", "" + user.uid_long, user.access_token);
				}
			}, 1000L);
		} else {
			ObraTixAuth currentAuth = auth;
			if (currentAuth != null) {
				// The remind page is shown only for remind status "1" or "2" with a non-empty auth
				// name; an empty name falls through to the limit check.
				if ((TextUtils.equals("1", currentAuth.remind_status) || TextUtils.equals("2", auth.remind_status))
						&& !TextUtils.isEmpty(auth.auth_name)) {
					notifyRemindStatus(2);
					return;
				}
				if (TextUtils.equals("1", auth.user_limit_status) && !TextUtils.isEmpty(auth.limit_alert_message)) {
					showAlert(auth.limit_alert_message, new ListenerUtils.ClickListener() {
						@Override
						public void click(View view) {
							// The license check is repeated inside the alert callback because the
							// user may still need to accept the license after dismissing the
							// alert.
							if (SdkConfig.getInstance().isLicenseRequired()
									&& !Login_RegActivity.this.licenseStore.isAgreed("" + user.uid_long)) {
								getInputPanel(Login_RegActivity.this).setVisibility(4);
								Intent licenseIntent = new Intent(getContext(Login_RegActivity.this),
										LicenseAgreementActivity.class);
								licenseIntent.putExtra("IN_TYPE", "IN_TYPE_USER_AUTO_LOGIN");
								licenseIntent.putExtra("UID", "" + user.uid_long);
								Login_RegActivity.this.startActivityForResult(licenseIntent, getLicenseRequestCode());
							} else {
								callSendLoginResult(Login_RegActivity.this);
							}
						}
					});
					return;
				}
			}
			// Reached when auth is null or neither remind nor limit applies.
			if (SdkConfig.getInstance().isLicenseRequired() && !licenseStore.isAgreed("" + user.uid_long)) {
				loadingView2.setVisibility(4);
				Intent intent = new Intent(this.context, LicenseAgreementActivity.class);
				intent.putExtra("IN_TYPE", "IN_TYPE_USER_AUTO_LOGIN");
				intent.putExtra("UID", "" + user.uid_long);
				startActivityForResult(intent, licenseRequestCode);
			} else {
				sendLoginResult();
			}
		}
	}

	public final void sendSuccessResult() {
		JSONObject result = new JSONObject();
		try {
			result.put("result", "1");
		} catch (JSONException exception) {
			LogUtils.printExceptionStackTrace(exception);
		}
		returnJsonResult(result);
	}

    /**
     * Cleared first so the activity counts as inactive for the rest of the exit sequence.
     */
	public final void exitApp() {
		active = false;
		// Reported before any exit path, because System.exit below ends the process and nothing
		// after it runs.
		reportCustomEvent("sdk_offline");
		// When the config asks for process exit, the code after this block never executes.
		if (SdkConfig.getInstance().isExitProcess()) {
			finish();
			System.exit(0);
		}
		// Without a registered exit handler the process is ended the same way as with the exit
		// flag.
		if (SdkManager.getInstance() != null && SdkManager.getInstance().exitHandler != null) {
			SdkManager.getInstance().exitHandler.onExit();
			finish();
		} else {
			finish();
			System.exit(0);
		}
	}

    /**
     * Every panel field listed here must already be assigned, or this throws a
     * NullPointerException.
     */
	public final void hideAllPanels() {
		loginPanel.setVisibility(View.GONE);
		registerPanel.setVisibility(View.GONE);
		couponLayout.setVisibility(View.GONE);
		captchaPanel.setVisibility(View.GONE);
		accountPanel.setVisibility(View.GONE);
		codePanel2.setVisibility(View.GONE);
		bindStepPanel.setVisibility(View.GONE);
		captchaImageView.setVisibility(View.GONE);
		captchaInput.setVisibility(View.GONE);
		agreementPanel.setVisibility(View.GONE);
		agreementCheck.setVisibility(View.GONE);
		captchaPanel2.setVisibility(View.GONE);
		bottomPanel.setVisibility(View.GONE);
		antiIndulgenceLayout.setVisibility(View.GONE);
		antiFirstLayout.setVisibility(View.GONE);
		appleTouristLayout.setVisibility(View.GONE);
		appleBindLayout.setVisibility(View.GONE);
		appleBindSuccessLayout.setVisibility(View.GONE);
		antiIndulgenceRemindLayout.setVisibility(View.GONE);
	}

	public final void loadSavedAccount() {
		// Created lazily so a model set earlier is reused.
		if (accountModel == null) {
			accountModel = new AccountModel(context);
		}
		// Any failure while reading the saved user is only logged; fields set before the failure
		// keep their values.
		try {
			UserParcelable userParcelable = accountModel.getUser();
			account = userParcelable.username;
			if (!TextUtils.isEmpty(account)) {
				accountEdit.setText(account);
			}
			// Set before the text so a saved password is masked from the first frame.
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			if (!TextUtils.isEmpty(userParcelable.original_password)) {
				password = userParcelable.original_password;
				passwordEdit.setText(password);
			}
		} catch (Exception exception) {
			LogUtils.printExceptionStackTrace(exception);
		}
	}

    /**
     * backButton is not looked up here, so it must be assigned before this method runs.
     */
	public final void initViews() {
		loginMode = 0;
		pageState = 0;
		accountEdit = (EditText) findViewById(ResIds.ViewIds.accountInput);
		passwordEdit = (EditText) findViewById(ResIds.ViewIds.passwordInput);
		CheckBox checkbox = (CheckBox) findViewById(ResIds.ViewIds.checkBox);
		buttonEnter = (Button) findViewById(ResIds.ViewIds.loginButton);
		submitButton2 = (Button) findViewById(ResIds.ViewIds.registerButton);
		accountPanel3 = findViewById(ResourceUtils.getId(context, "obratix_space"));
		clearButton = (ImageButton) findViewById(ResIds.ViewIds.clearButton);
		APScrollView scrollContainer = (APScrollView) findViewById(ResIds.ViewIds.scrollView);
		accountText = (TextView) findViewById(ResIds.ViewIds.accountText);
		codeLabel = (TextView) findViewById(ResIds.ViewIds.forgetPasswordText);
		logoView = (ImageView) findViewById(ResIds.ViewIds.arrowImage);
		errorView = (TextView) findViewById(ResIds.ViewIds.registerText);
		logoView.setOnClickListener(new ListenerUtils.ClickListener() {
			@Override
			public void click(View view) {
				getImageBackground(Login_RegActivity.this).setImageResource(
						ResourceUtils.getDrawableId(getContext(Login_RegActivity.this), "obratix_arrow_up"));
				showAccountDropdown(Login_RegActivity.this, getPhoneNumberInput(Login_RegActivity.this),
						getPasswordInput(Login_RegActivity.this), getImageBackground(Login_RegActivity.this));
			}
		});

		accountEdit.addTextChangedListener(new ListenerUtils.TextChangeListener(clearButton));
		accountEdit.setOnTouchListener(new ListenerUtils.TouchListener(accountEdit, clearButton));
		accountEdit.setOnFocusChangeListener(new ListenerUtils.FocusChangeListener(clearButton));

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				BaseSDKConnectManager.getInstance().reportClickEvent(false, "Login_RegActivity", "close_login", "", "1",
						null);
				JSONObject loginResult = new JSONObject();
				try {
					loginResult.put("result", -1);
					loginResult.put("error_msg", ErrorMessages.getMessage(6002));
					loginResult.put("error_code", 6002);
				} catch (Exception exception) {
					LogUtils.printExceptionStackTrace(exception);
				}
				returnJsonResult(loginResult);
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				getPhoneNumberInput(Login_RegActivity.this).setText("");
			}
		});

		InputTransformationMethod transformation = new InputTransformationMethod();
		accountEdit.setTransformationMethod(transformation);
		// This is overridden for passwordEdit by loadSavedAccount, which runs later and sets a
		// PasswordTransformationMethod, so only accountEdit keeps this transformation.
		passwordEdit.setTransformationMethod(transformation);
		buttonEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				BaseSDKConnectManager.getInstance().reportClickEvent(false, "Login_RegActivity", "login_btn", "", "1",
						null);
				// Newlines are removed before trimming, so pasted multi-line input collapses to
				// one line.
				setUsernameText(Login_RegActivity.this,
						getPhoneNumberInput(Login_RegActivity.this).getText().toString().replace("\n", "").trim());
				setPasswordText(Login_RegActivity.this,
						getPasswordInput(Login_RegActivity.this).getText().toString().replace("\n", "").trim());
				if (validateCredentials(Login_RegActivity.this, getPendingPhone(Login_RegActivity.this),
						getPendingCode(Login_RegActivity.this))) {
					// accounts marked with "1" must pass a captcha first
					if (TextUtils.equals("1",
							Login_RegActivity.this.needCaptchaMap.get(getPhoneNumberInput(Login_RegActivity.this)
									.getText().toString().replace("\n", "").trim()))) {
						Login_RegActivity.this.startCaptcha(false, 5555);
					} else {
						oneKeyLogin(Login_RegActivity.this, (CaptchModel) null);
					}
				}
			}
		});
		// 注册功能
		submitButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				BaseSDKConnectManager.getInstance().reportClickEvent(false, "", "reg_btn", "", "1", null);
				showRealNameDialog(Login_RegActivity.this);
			}
		});
		// isFirstLaunch starts true, so this link is shown unless cleared before initViews runs.
		if (isFirstLaunch) {
			accountText.setVisibility(View.VISIBLE);
			accountText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					loginWithPhone(Login_RegActivity.this, "", (CaptchModel) null);
				}
			});
		} else {
			accountText.setVisibility(View.GONE);
		}
		// 忘记密码
		codeLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				getInputPanel(Login_RegActivity.this).setVisibility(View.INVISIBLE);
				WebActivity.goWebActivity(Login_RegActivity.this, SdkConfig.getInstance().getForgetPasswordUrl(),
						"忘记密码", 0, 3001);
			}
		});
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				showRealNameDialog(Login_RegActivity.this);
			}
		});

		// Checked after the first-launch branch so phone-only mode always hides the account text,
		// whatever that branch set.
		if (SdkFlags.phoneLoginOnly) {
			accountPanel3.setVisibility(View.GONE);
			submitButton2.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			accountText.setVisibility(View.GONE);
		}

		// Must run after the transformation is set above and after accountEdit and passwordEdit
		// are found, since it writes into both fields.
		loadSavedAccount();

		agreeButton = (Button) findViewById(ResIds.ViewIds.agreeButton);
		buttonPasswordLogin = (ImageButton) findViewById(ResIds.ViewIds.passwordLoginButton);

		agreeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				hidePanelById(Login_RegActivity.this, 1);
			}
		});

		buttonPasswordLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				hidePanelById(Login_RegActivity.this, 2);
			}
		});
	}

    /**
     * Switches the back button to report error 6001, whereas the login page reports 6002.
     */
	public final void switchToRegisterMode() {
		this.loginMode = 1;
		this.pageState = 1;

		this.registerPanel.setVisibility(View.VISIBLE);
		this.bindStepPanel.setVisibility(View.GONE);
		this.couponPanel.setVisibility(View.VISIBLE);
		this.codePanel.setVisibility(View.GONE);
		this.titleText2.setText("手机号注册");
		this.arrowView.setVisibility(View.GONE);
		this.successIcon.setVisibility(View.VISIBLE);

		// Replaces the listener set in initViews; the last assignment wins.
		this.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				BaseSDKConnectManager.getInstance().reportClickEvent(false, "login", "close_login", "", "1", null);
				JSONObject loginResult = new JSONObject();
				try {
					loginResult.put("result", -1);
					loginResult.put("error_msg", ErrorMessages.getMessage(6001));
					loginResult.put("error_code", 6001);
				} catch (Exception exception) {
					LogUtils.printExceptionStackTrace(exception);
				}
				returnJsonResult(loginResult);
			}
		});
	}

	public final void finishWithResult() {
		active = false;
		new LoginResultHelper((Activity) context).sendResult(callingPid);
		finish();
	}

    /**
     * Returns false only when the logined status is 1001; every other value, 1002 and 1003
     * included, counts as valid.
     */
	public final boolean isLoginStateValid() {
		return getLoginedStatus() == 1002 || getLoginedStatus() == 1003 || getLoginedStatus() != 1001;
	}

    /**
     * The result is also kept in userInfo for later use.
     */
	public final void sendUserInfoResult() {
		JSONObject result = new JSONObject();
		userInfo = new AccountModel(context).getUser();
		String uidStr = String.valueOf(userInfo.uid_long);
		// An empty nickname falls back to the uid, so uid 12345 with nickname "" sends "12345" as
		// both username and nickname.
		String usernameStr = TextUtils.isEmpty(userInfo.nickname) ? uidStr : userInfo.nickname;
		try {
			result.put("result", "1");
			result.put("uid", uidStr);
			result.put("username", usernameStr);
			result.put("nickname", usernameStr);
			result.put("access_token", userInfo.access_token);
			result.put("expire_times", userInfo.expire_in);
			result.put("refresh_token", userInfo.refresh_token);

		} catch (Exception exception) {
			LogUtils.printExceptionStackTrace(exception);
		}
		returnJsonResult(result);
	}

	public final void focusPasswordInput() {
		accountEdit.clearFocus();
		passwordEdit.requestFocus();
		showSoftInput();
	}

	public final void focusRegisterPassword() {
		editAccount.clearFocus();
		passwordInput2.requestFocus();
		showSoftInput();
	}

	public final void sendLoginResult() {
		JSONObject result = new JSONObject();
		// Fields are filled only for result type 2001, the starting value that afterAutoLogin also
		// sets; any other type returns an empty JSON object.
		if (resultType == 2001) {
			UserParcelable userInfo = new AccountModel(context).getUser();
			String uidStr = String.valueOf(userInfo.uid_long);
			String usernameStr = TextUtils.isEmpty(userInfo.nickname) ? uidStr : userInfo.nickname;
			try {
				result.put("result", "1");
				result.put("uid", uidStr);
				result.put("username", usernameStr);
				result.put("nickname", usernameStr);
				result.put("access_token", userInfo.access_token);
				result.put("expire_times", userInfo.expire_in);
				result.put("refresh_token", userInfo.refresh_token);

			} catch (Exception exception) {
				LogUtils.printExceptionStackTrace(exception);
			}
		}
		returnJsonResult(result);
	}

    /**
     * hideAllPanels runs first so only the panels this method turns on are visible afterwards.
     */
	public final void showLoginAnimation() {
		hideAllPanels();
		if (loadingView2.getVisibility() == View.GONE || loadingView2.getVisibility() == View.INVISIBLE) {
			loadingView2.setVisibility(View.VISIBLE);
		}
		couponLayout.setVisibility(View.VISIBLE);
		inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.inAnimation);
		outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.outAnimation);
		// pageState is read here before being set to 3 at the end; each state picks the tourist
		// mode code passed on register click.
		if (this.pageState == 0) {
			loginPanel.setAnimation(inAnimation);
			this.registerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					if (isPhoneLoginReady(Login_RegActivity.this)) {
						setTouristMode(Login_RegActivity.this, 2001);
					}
				}
			});
		} else if (this.pageState == 8) {
			loginPanel.setAnimation(inAnimation);
			this.registerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					if (isPhoneLoginReady(Login_RegActivity.this)) {
						setTouristMode(Login_RegActivity.this, 2002);
					}
				}
			});
		} else if (this.pageState == 9) {
			loginPanel.setAnimation(inAnimation);
			this.registerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					if (isPhoneLoginReady(Login_RegActivity.this)) {
						setTouristMode(Login_RegActivity.this, 2003);
					}
				}
			});
		} else {
			captchaPanel.setAnimation(inAnimation);
			this.registerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					if (isPhoneLoginReady(Login_RegActivity.this)) {
						setTouristMode(Login_RegActivity.this, 2001);
					}
				}
			});
		}
		couponLayout.setAnimation(outAnimation);
		inAnimation.start();
		outAnimation.start();
		titleText2.setText("激活");
		// The in-animation is attached above, but the panels are then hidden again, leaving
		// couponLayout as the visible page.
		loginPanel.setVisibility(View.GONE);
		captchaPanel.setVisibility(View.GONE);
		bindStepPanel.setVisibility(View.GONE);
		codePanel2.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		closeButton.setVisibility(View.VISIBLE);
		successIcon.setVisibility(View.VISIBLE);
		arrowView.setVisibility(View.GONE);
		pageState = 3;
	}

	public static void callSubmitAccount(Login_RegActivity activity, String first, String second) {
		activity.submitAccount(first, second);
	}

	public static void callSwitchPage(Login_RegActivity activity, int page) {
		activity.switchPage(page);
	}

	public static void callShowMessage(Login_RegActivity activity, String message) {
		activity.showMessage(message);
	}

    /**
     * Returns the stored value so the assignment can be used inside an expression.
     */
	public static String setPhoneText(Login_RegActivity activity, String phoneText) {
		activity.phoneText = phoneText;
		return phoneText;
	}

	public static String setPhoneCodeText(Login_RegActivity activity, String phoneCodeText) {
		activity.phoneCodeText = phoneCodeText;
		return phoneCodeText;
	}

	public static void callHandleResult(Login_RegActivity activity, String text) {
		activity.handleResult(text);
	}

    /**
     * Checks run in a fixed order and stop at the first failure, focusing the field that failed;
     * account and password are overwritten even when validation fails.
     */
	public boolean validateRegisterInput() {
		account = editAccount.getText().toString().replace("\n", "").trim();
		password = passwordInput2.getText().toString().replace("\n", "").trim();
		if (account.length() == 0) {
			ToastUtils.show(context, "请输入用户名");
			focusRegisterAccount();
			return false;
		}
		if (!InputValidator.instance.checkAccount4Bili(account)) {
			ToastUtils.show(context, "用户名格式不正确，请输入正确的用户名");
			focusRegisterAccount();
			return false;
		}
		// Usernames that look like a 9 to 11 digit pure number are rejected, per the message
		// shown.
		if (InputValidator.instance.checkAccountQQ(account)) {
			ToastUtils.show(context, "请不要使用9-11位纯数字用户名");
			focusRegisterAccount();
			return false;
		}
		if (InputValidator.instance.checkPhone(account)) {
			ToastUtils.show(context, "请不要使用电话作为用户名");
			focusRegisterAccount();
			return false;
		}
		if (password.length() == 0) {
			ToastUtils.show(context, "请输入密码");
			focusRegisterPassword();
			return false;
		}
		if (!InputValidator.instance.checkPassword(password)) {
			ToastUtils.show(context, "密码格式不正确，请输入正确的密码");
			focusRegisterPassword();
			return false;
		}
		// agreeChecked is updated as a side effect of this check, so it reflects the checkbox at
		// the last validation.
		if (!(agreeChecked = agreementLayout.isChecked())) {
			ToastUtils.show(context, "您没有同意我们的服务条款");
			highlightAgreement();
			return false;
		}
		return true;
	}

    public View loadingPanel;
    public TextView forgetPasswordText;
    public ImageButton btnBack;
    public TextView switchAccountText;
    public ImageButton btnClose;
    public TextView userTipTitle;
    public ImageButton clearAccountButton;
    public ImageButton clearPasswordButton;
    public ImageButton showPasswordButton;
    public EditText registerAccountInput;
    public ImageView bsgameImage;
    public EditText registerPasswordInput;
    public ImageView imgBottom;
    public EditText resetAccountInput;
    public EditText resetCodeInput;
    public EditText resetPasswordInput;
    public Button activateButton;
    public EditText bindAccountInput;
    public EditText bindCodeInput;
    public Button bindSubmitButton;
    public int currentPage;
    public int lastPage;
    public UserStore userStore;
    public ImageButton dropdownButton;
    public View resetPanel;
    public Button resetSubmitButton;
    public Button sendCodeButton;
    public View contentLayout;
    public View userAccountLayout;
    public View bottomLayout;
    public Button userTipSubmit;
    public TextView userTipIntroduction;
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
        String username = captchaEdit.getText().toString().trim();
        String password = confirmPwdInput.getText().toString().trim();
        String code = editMailInput.getText().toString().trim();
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
        activity.submitBindRequest(model);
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
        activity.noticeAntiremind(text, type);
    }

    /**
     * Builds the status tag of an expired login.
     */
    public final StringBuffer buildStatusText() {
        StringBuffer buffer = new StringBuffer();
        if (getLoginedStatus() == 1002 || getLoginedStatus() == 1003) {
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
        loadingView2.setVisibility(View.VISIBLE);
        antiIndulgenceLayout.setVisibility(View.VISIBLE);
        inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.enter);
        outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.exit);
        antiIndulgenceLayout.setAnimation(outAnimation);
        loginPanel.setAnimation(inAnimation);
        inAnimation.start();
        outAnimation.start();
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.GONE);
        successIcon.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
        loginPanel.setVisibility(View.GONE);
        captchaPanel.setVisibility(View.GONE);
        currentPage = 12;

        titleText2.setText("提示");

        agreementView2.setText(Html.fromHtml(tipIntroduction));

        if (tipType == 1) {
            antiSecondText.setText(Html.fromHtml(SdkConfig.getInstance().getAntiAddictionTip()));
        } else {
            antiSecondText.setText(Html.fromHtml(SdkConfig.getInstance().getServiceTip()));
        }

        antiSubmitButton.setOnClickListener(new View.OnClickListener() {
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

    public final void loginWithCaptcha(CaptchModel captchModel) {
        String access_token;
        if (getLoginType() == 1) {
            access_token = userInfo.access_token;
            this.isTourist = false;
        } else if (getLoginType() == 2) {
            access_token = touristUser.access_token;
            this.isTourist = true;
        } else {
            access_token = "";
        }
        InputValidator.accountApi.authWithCaptcha(access_token, captchModel, new SimpleTaskCallBackListener(context) {
            // 请求失败时沿用本地缓存的账号信息
            public ObraTixAuth mAuth = Login_RegActivity.this.isTourist ? ObraTixAuth.mergeTouristUserinfoCacheWithUser(Login_RegActivity.getTouristParcelable(Login_RegActivity.this)) : ObraTixAuth.mergeMyUserinfoCache(Login_RegActivity.getUserParcelable(Login_RegActivity.this));

            @Override
            public void onSuccess(Bundle args) {
                ObraTixAuth tempAuth = args.getParcelable("auth");

                mAuth = tempAuth;

                if (Login_RegActivity.this.isTourist) {
                    Login_RegActivity.handleCaptchaLogin(Login_RegActivity.this, tempAuth, null);
                } else {
                    Login_RegActivity.applyCaptchaAuth(Login_RegActivity.this, tempAuth, null);
                }
            }

            @Override
            public void onFailed(Bundle args) {
                int code = args.getInt("e_code", -1);
                if (code == 200000) {
                    Login_RegActivity.this.handleVerifyError(false, 5563);
                } else if (code == 200001) {
                    Login_RegActivity.this.handleVerifyError(true, 5563);
                } else {
                    if (Login_RegActivity.this.isTourist) {
                        Login_RegActivity.handleCaptchaLogin(Login_RegActivity.this, mAuth, null);
                    } else {
                        Login_RegActivity.applyCaptchaAuth(Login_RegActivity.this, mAuth, null);
                    }
                }
            }
        });
    }

    public static void callThirdLogin(Login_RegActivity activity, String s1, String s2, String s3, String s4) {
        activity.thirdLogin(s1, s2, s3, s4);
    }

    public final void renewSession(String sessionToken) {
        InputValidator.accountApi.renewThirdSession(sessionToken, new SimpleTaskCallBackListener(context) {
            @Override
            public void onSuccess(Bundle args) {
                try {
                    Login_RegActivity.this.boundAuth = args.getParcelable("auth");
                } catch (Throwable e) {
                    ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "绑定失败，请重试");
                    Login_RegActivity.enableSubmitButton(Login_RegActivity.this);
                    return;
                }

                ObraTixAuth boundAuth = Login_RegActivity.this.boundAuth;
                if (boundAuth == null) {
                    ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "绑定失败，请重试");
                    Login_RegActivity.enableSubmitButton(Login_RegActivity.this);
                } else {
                    if (CommonUtils.isSameSign(boundAuth.h5_paid_download, boundAuth.h5_paid_download_sameSign)) {
                        Login_RegActivity.onLoginSucceeded(Login_RegActivity.this);
                    } else {
                        Login_RegActivity.startLogin(Login_RegActivity.this, Login_RegActivity.this.boundAuth, Login_RegActivity.getAuth(Login_RegActivity.this).open_id);
                    }
                }
            }

            @Override
            public void onFailed(Bundle args) {
                Login_RegActivity.enableSubmitButton(Login_RegActivity.this);
                int e_code = args.getInt("e_code", -1);
                String error_msg = args.getString("message");
                ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), error_msg);

                Login_RegActivity.setApiReporter(Login_RegActivity.this, new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.appId, SdkFlags.channelId, SdkFlags.sdkVersion, "", "1", SdkFlags.osVersion, SdkFlags.sdkName, "3"));
                Login_RegActivity.getAuthHelper(Login_RegActivity.this).report(1, Login_RegActivity.getPendingPhone(Login_RegActivity.this), e_code, error_msg);

                //自定义上报
                Map<String, String> data = new HashMap<>();
                data.put("code", e_code + "");
                data.put("result", "1");
                data.put("account", Login_RegActivity.getPendingPhone(Login_RegActivity.this));
                data.put("message", error_msg);
                data.put("actionname", "login");
                data.put("postion", "doThridSessionRenew");
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "Login_RegActivity", "login", "", "1", data);
            }
        });
    }

    public static void callShowAuthPage(Login_RegActivity activity, int a, int b) {
        activity.showAuthPage(a, b);
    }

    public final void requestSecurityCaptcha(final int code) {
        InputValidator.accountApi.startCaptcha(new SimpleTaskCallBackListener(context) {
            @Override
            public void onFailed(Bundle args) {
                ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "获取安全验证失败，请重试");
                try {
                    int e_code = args.getInt("e_code");
                    String error_msg2 = args.getString("message");
                    Login_RegActivity.setApiReporter(Login_RegActivity.this, new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.appId, SdkFlags.channelId, SdkFlags.sdkVersion, "", "1", SdkFlags.osVersion, SdkFlags.sdkName, "3"));
                    Login_RegActivity.getAuthHelper(Login_RegActivity.this).report(1, Login_RegActivity.getPendingPhone(Login_RegActivity.this), e_code, error_msg2 + "----start_captcha");
                } catch (Throwable throwable) {
                    LogUtils.printThrowableStackTrace(throwable, true);
                }
            }

            @Override
            public void onSuccess(Bundle args) {
                if (args != null) {
                    CaptchResultModel captchResultModel = args.getParcelable("captchResult");
                    if (captchResultModel == null) {
                        ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "获取安全验证失败，请重试");
                    } else {
                        if (TextUtils.equals("geetest", captchResultModel.getType())) {
                            Login_RegActivity.getInputPanel(Login_RegActivity.this).setVisibility(View.INVISIBLE);
                            CaptchaWebActivity.goWebActivity(Login_RegActivity.this, captchResultModel, code);
                        } else if (TextUtils.equals("img", captchResultModel.getType())) {
                            Message msg = new Message();
                            msg.what = 0x3E9;
                            msg.obj = new CaptchModel(captchResultModel.getContent(), captchResultModel.getType());
                            Login_RegActivity.getMessageHandler(Login_RegActivity.this).sendMessage(msg);
                        }
                        try {
                            Login_RegActivity.setApiReporter(Login_RegActivity.this, new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.appId, SdkFlags.channelId, SdkFlags.sdkVersion, "", "1", SdkFlags.osVersion, SdkFlags.sdkName, "3"));
                            Login_RegActivity.getAuthHelper(Login_RegActivity.this).report(0, Login_RegActivity.getPendingPhone(Login_RegActivity.this), 0, "");
                        } catch (Throwable throwable) {
                            LogUtils.printThrowableStackTrace(throwable, true);
                        }
                    }
                } else {
                    ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "获取安全验证失败，请重试");
                    try {
                        Login_RegActivity.setApiReporter(Login_RegActivity.this, new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.appId, SdkFlags.channelId, SdkFlags.sdkVersion, "", "1", SdkFlags.osVersion, SdkFlags.sdkName, "3"));
                        Login_RegActivity.getAuthHelper(Login_RegActivity.this).report(1, Login_RegActivity.getPendingPhone(Login_RegActivity.this), -8888, "bundle is null");
                    } catch (Throwable throwable) {
                        LogUtils.printThrowableStackTrace(throwable, true);
                    }
                }
            }
        });
    }

    public static void callReportResult(Login_RegActivity activity, int resultCode, String errorMsg) {
        activity.reportResult(resultCode, errorMsg);
    }

    public static LoginReport setApiReporter(Login_RegActivity activity, LoginReport reporter) {
        activity.apiReporter = reporter;
        return reporter;
    }

    public static void callUpdateState(Login_RegActivity activity, boolean z) {
        activity.updateState(z);
    }

    public static void callShowBindSuccess(Login_RegActivity activity, CommonUtils.ClickListener listener) {
        activity.showBindSuccess(listener);
    }

    public final void showBindSuccess(final CommonUtils.ClickListener callBack) {
        hideAllPanels();
        appleBindSuccessLayout.setVisibility(View.VISIBLE);
        loadingView2.setVisibility(View.VISIBLE);
        // 加载动画
        inAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.inAnim);
        outAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.outAnim);
        appleBindSuccessLayout.setAnimation(outAnimation);
        appleBindLayout.setAnimation(inAnimation);
        appleSuccessText = (TextView) findViewById(ResourceUtils.getId(this.context, "obratix_apple_success"));
        appleBindConfirmButton = (Button) findViewById(ResourceUtils.getId(this.context, "bagamesdk_apple_bind_success_comfirm"));
        pageState = 18;
        appleBindConfirmButton.setOnClickListener(new CommonUtils.ClickListener() {
            @Override
            public void click(View v) {
                if (callBack != null) {
                    if (Login_RegActivity.this.countDownTimer != null) {
                        Login_RegActivity.this.countDownTimer.cancel();
                        Login_RegActivity.this.countDownTimer = null;
                    }
                    SdkCleaner.showLoading(Login_RegActivity.getContext(Login_RegActivity.this), null, "数据发送中，请稍候...", true, false);
                    callBack.onClick(v);

                }


            }
        });
        backButton.setOnClickListener(new CommonUtils.ClickListener() {
            @Override
            public void click(View v) {
                if (Login_RegActivity.getPageType(Login_RegActivity.this) == 18) {
                    if (callBack != null) {
                        if (Login_RegActivity.this.countDownTimer != null) {
                            Login_RegActivity.this.countDownTimer.cancel();
                            Login_RegActivity.this.countDownTimer = null;
                        }
                        SdkCleaner.showLoading(Login_RegActivity.getContext(Login_RegActivity.this), null, "数据发送中，请稍候...", true, false);
                        callBack.onClick(v);

                    }
                } else {
                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.put("result", -1);
                        resultJson.put("error_msg", ErrorMessages.getMessage(6002));
                        resultJson.put("error_code", 6002);
                    } catch (Exception e) {
                        LogUtils.printExceptionStackTrace(e);
                    }
                    Login_RegActivity.this.returnJsonResult(resultJson);
                }
            }
        });
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        successIcon.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);
        titleText2.setText("提示");
        // 倒计时结束后自动确认
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long l) {
                Login_RegActivity.getBindHint(Login_RegActivity.this).setText(l / 1000 + "");
            }

            @Override
            public void onFinish() {
                if (callBack != null) {
                    SdkCleaner.showLoading(Login_RegActivity.getContext(Login_RegActivity.this), null, "数据发送中，请稍候...", true, false);
                    callBack.onClick(Login_RegActivity.getClearAccountButton(Login_RegActivity.this));
                }
                if (Login_RegActivity.this.countDownTimer != null) {
                    Login_RegActivity.this.countDownTimer.cancel();
                    Login_RegActivity.this.countDownTimer = null;
                }
            }
        }.start();
    }

    // ================= Form Validation =================
    /**
     * 验证输入
     */
    public final boolean validateCredentials(String account, String password) {
        if (account.length() == 0) {
            ToastUtils.show(context, "请输入用户名");
            switchToSecondField();
            return false;
        }
        if (password.length() == 0) {
            ToastUtils.show(context, "请输入密码");
            focusPasswordField();
            return false;
        }
        if (!InputValidator.passwordValidator.checkPassword(password)) {
            ToastUtils.show(context, "密码格式不正确，请输入正确的密码");
            focusPasswordField();
            return false;
        }
        return true;
    }

    public final void applyErrorCode(int code) {
        this.pendingErrorCode = code;
        showPanelById(code);
    }

    public ObraTixAuth boundAuth = null;
    public boolean isTourist = false;
    public EditText nicknameInput;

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
                Login_RegActivity.setAuth(Login_RegActivity.this, b.getParcelable("auth"));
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

    public ImageButton authNameDelButton;
    public EditText captchaEdit1;
    public EditText phoneEditNew;
    public ViewHelper.CaptchaTimer captchaTimer;
    public View phonePanel;
    public EditText entryKeyInput;
    public TextView authNameLabel;
    public View tipLayout;
    public TextView authTypeText;
    public View headerView;
    public Button authUpdateButton;

    /**
     * Clears the old entry and shows a blank white image. It then fires the image's own click
     * handler at once, so the first captcha is fetched through the same path as a manual refresh.
     */
    public void showCaptcha(final CaptchModel model) {
        hideAllPanels();
        captchaEdit2 = findViewById(ResIds.Ids.entryImgCode);
        captchaImage = findViewById(ResIds.Ids.imgCode);
        submitButton = findViewById(ResIds.Ids.imgCodeNext);
        captchaEdit2.setText("");
        captchaImage.setOnClickListener(new ClickListener() {
            @Override
            public void click(View v) {
                // A missing model or null ctoken is sent as "" so the fetch call never sees null.
                doGetCaptcha(Login_RegActivity.getAvatarImage(Login_RegActivity.this), model != null && model.getCtoken() != null ? model.getCtoken() : "");
            }
        });
        codePanel2.setVisibility(View.VISIBLE);
        captchaImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        captchaImage.performClick();
        submitButton.setText("\u786e\u5b9a");
        // Only states 0, 1 and 2 get fresh animations and a submit handler. State 2 moves to 104,
        // 1 to 105 and 0 to 101. The starts below use whatever inAnimation and outAnimation hold.
        if (pageState == 2) {
            inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.slideOut);
            outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.slideIn);
            registerPanel.setAnimation(inAnimation);
            codePanel2.setAnimation(outAnimation);
            pageState = 104;
            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String captchaInput = Login_RegActivity.getUsernameInput(Login_RegActivity.this).getText().toString();
                    if (TextUtils.isEmpty(captchaInput)) {
                        ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                    } else {
                        // Input is uppercased before it is sent, so the case the user types does
                        // not change what is submitted.
                        captchaInput = captchaInput.toUpperCase(Locale.getDefault());

                        Login_RegActivity activity = Login_RegActivity.this;
                        activity.submitCaptchaCode(Login_RegActivity.getPhoneInputNew(activity), captchaInput, model);
                    }
                }
            });
        } else if (pageState == 1) {
            inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.slideOut);
            outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.slideIn);
            registerPanel.setAnimation(inAnimation);
            codePanel2.setAnimation(outAnimation);
            pageState = 105;
            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String captchaInput = Login_RegActivity.getUsernameInput(Login_RegActivity.this).getText().toString();
                    if (TextUtils.isEmpty(captchaInput)) {
                        ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                    } else {
                        captchaInput = captchaInput.toUpperCase(Locale.getDefault());

                        Login_RegActivity activity = Login_RegActivity.this;
                        activity.submitCaptchaCode(Login_RegActivity.getPhoneInputNew(activity), captchaInput, model);
                    }
                }
            });
        } else if (pageState == 0) {
            inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.slideOut);
            outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.slideIn);
            // From the login state the captcha is checked on its own. The register states instead
            // submit it together with the phone number.
            loginPanel.setAnimation(inAnimation);
            codePanel2.setAnimation(outAnimation);
            pageState = 101;
            submitButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String captchaInput = Login_RegActivity.getUsernameInput(Login_RegActivity.this).getText().toString();
                    if (TextUtils.isEmpty(captchaInput)) {
                        ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                    } else {
                        captchaInput = captchaInput.toUpperCase(Locale.getDefault());
                        Login_RegActivity.verifyCaptchaCode(Login_RegActivity.this, captchaInput, model);
                    }
                }
            });
        }
        // Both animations start together so one panel slides out while the captcha panel slides
        // in.
        inAnimation.start();
        outAnimation.start();
        titleText2.setText("\u9a8c\u8bc1");
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        successIcon.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);
    }

    // Posts message 14 with the auth's remind status ("1" or "2") to the handler
    public final void notifyRemindStatus(int nowStatus) {
        if (TextUtils.equals("1", this.auth.remind_status)) {
            Message msg = new Message();
            msg.what = 14;
            msg.arg1 = 1;
            msg.arg2 = nowStatus;
            this.messageHandler.sendMessage(msg);
        } else if (TextUtils.equals("2", this.auth.remind_status)) {
            Message msg2 = new Message();
            msg2.what = 14;
            msg2.arg1 = 2;
            msg2.arg2 = nowStatus;
            this.messageHandler.sendMessage(msg2);
        }
    }

    /**
     * tplType is kept in captchaType and picks the badge style: 1 uses the first style and hides
     * the link, anything else uses the second and shows it. type is carried into both the link and
     * the submit.
     */
    public final void showAuthPage(final int tplType, final int type) {
        hideAllPanels();
        this.captchaType = tplType;
        this.accountMode = type;
        this.antiFirstLayout.setVisibility(View.VISIBLE);
        this.loadingView2.setVisibility(View.VISIBLE);
        // These views are looked up by name through ResourceUtils, so the layout must define every
        // one of these ids.
        this.authSecondLayout = findViewById(ResourceUtils.getId(this.context, "auth_secondLayout"));
        this.authFirstLayout = (LinearLayout) findViewById(ResourceUtils.getId(this.context, "auth_firstLayout"));
        
        authNameLabel = (TextView) findViewById(ResourceUtils.getId(this.context, "obratix_id_name"));
        this.authTypeText = (TextView) findViewById(ResourceUtils.getId(this.context, "obratix_id_type"));
        this.authUpdateButton = (Button) findViewById(ResourceUtils.getId(this.context, "obratix_auth_update"));
        this.authIdGotoText = (TextView) findViewById(ResourceUtils.getId(this.context, "obratix_id_goto"));
        this.antiTipText = (TextView) findViewById(ResourceUtils.getId(this.context, "obratix_id_top"));
        this.authTxt = (TextView) findViewById(ResourceUtils.getId(this.context, "obratix_auth_txt"));
        this.authNameEdit = (EditText) findViewById(ResourceUtils.getId(this.context, "obratix_edit_auth_name"));
        this.authNameDelButton = (ImageButton) findViewById(ResourceUtils.getId(this.context, "obratix_auth_nameDel"));
        this.authIdNumberEdit = (EditText) findViewById(ResourceUtils.getId(this.context, "obratix_edit_auth_id_number"));
        this.authIdNumberDelButton = (ImageButton) findViewById(ResourceUtils.getId(this.context, "obratix_auth_id_numberDel"));
        this.buttonNext = (Button) findViewById(ResourceUtils.getId(this.context, "obratix_auth_submit"));

        this.antiTipText.setText(Html.fromHtml(new StringBuilder().append(SdkConfig.getInstance().getAuthTopText()).toString()));
        this.authTxt.setText(new StringBuilder().append(SdkConfig.getInstance().getAuthText()).toString());
        this.authFirstLayout.setVisibility(View.VISIBLE);
        this.authSecondLayout.setVisibility(View.GONE);
        this.authIdGotoText.setVisibility(View.GONE);
        this.backButton.setVisibility(View.GONE);
        this.closeButton.setVisibility(View.GONE);
        this.successIcon.setVisibility(View.VISIBLE);
        this.arrowView.setVisibility(View.GONE);
        this.pageState = 14;
        this.titleText2.setText("\u63d0\u793a");
        // addTextChangedListener adds rather than replaces, so each call stacks another watcher.
        // The touch, focus and click listeners below replace the previous ones.
        this.authNameEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The clear button is visible exactly while the field has text. The focus listener
            // also hides it when the field loses focus.
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    Login_RegActivity.getClearPhoneButton(Login_RegActivity.this).setVisibility(View.VISIBLE);
                } else {
                    Login_RegActivity.getClearPhoneButton(Login_RegActivity.this).setVisibility(View.GONE);
                }
            }
        });
        this.authNameEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (Login_RegActivity.getEmailInput(Login_RegActivity.this).getText().toString().length() != 0) {
                    Login_RegActivity.getClearPhoneButton(Login_RegActivity.this).setVisibility(View.VISIBLE);
                }
                // Returning false lets the touch still reach the EditText, so the cursor and
                // keyboard behave as usual.
                return false;
            }
        });
        this.authNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Login_RegActivity.getClearPhoneButton(Login_RegActivity.this).setVisibility(View.GONE);
                }
            }
        });

        this.authIdNumberEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    Login_RegActivity.getClearCodeButton(Login_RegActivity.this).setVisibility(View.VISIBLE);
                } else {
                    Login_RegActivity.getClearCodeButton(Login_RegActivity.this).setVisibility(View.GONE);
                }
            }
        });
        this.authIdNumberEdit.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (Login_RegActivity.getPasswordField(Login_RegActivity.this).getText().toString().length() != 0) {
                    Login_RegActivity.getClearCodeButton(Login_RegActivity.this).setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        this.authIdNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Login_RegActivity.getClearCodeButton(Login_RegActivity.this).setVisibility(View.GONE);
                }
            }
        });
        this.authNameDelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Login_RegActivity.getEmailInput(Login_RegActivity.this).setText("");
            }
        });
        this.authIdNumberDelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Login_RegActivity.getPasswordField(Login_RegActivity.this).setText("");
            }
        });
        // A null auth shows an empty name instead of failing.
        this.authNameLabel.setText(this.auth != null ? this.auth.auth_name : "");
        if (1 == this.captchaType) {
            this.authTypeText.setText("\u65e0\u6548");
            this.authTypeText.setTextColor(getResources().getColor(ResourceUtils.getColorId(this.context, "obratix_text_auth_first")));
            this.authTypeText.setBackgroundResource(ResourceUtils.getDrawableId(this.context, "corners_shape_auth_first"));
            this.authIdGotoText.setVisibility(View.GONE);
        } else {
            this.authTypeText.setText("\u672a\u6210\u5e74");
            this.authTypeText.setTextColor(getResources().getColor(ResourceUtils.getColorId(this.context, "obratix_text_auth_second")));
            this.authTypeText.setBackgroundResource(ResourceUtils.getDrawableId(this.context, "corners_shape_auth_second"));
            this.authIdGotoText.setVisibility(View.VISIBLE);
            this.authIdGotoText.setOnClickListener(new ClickListener() {
                public void click(View v) {
                    // With no auth an empty access key is passed.
                    Login_RegActivity.gotoAuthPage(Login_RegActivity.this, Login_RegActivity.getAuth(Login_RegActivity.this) != null ? Login_RegActivity.getAuth(Login_RegActivity.this).mAccessKey : "", type);
                }
            });
        }
        // The submit only proceeds when checkAuthInput accepts both fields.
        this.buttonNext.setOnClickListener(new ClickListener() {
            public void click(View v) {
                if (ViewHelper.checkAuthInput(Login_RegActivity.getContext(Login_RegActivity.this), Login_RegActivity.getEmailInput(Login_RegActivity.this), Login_RegActivity.getPasswordField(Login_RegActivity.this))) {
                    // All spaces are removed, not just leading and trailing ones, before the
                    // values reach startLogin. For example, "12 34" becomes "1234".
                    String userName = Login_RegActivity.getEmailInput(Login_RegActivity.this).getText().toString().replaceAll(" ", "");
                    String password = Login_RegActivity.getPasswordField(Login_RegActivity.this).getText().toString().replaceAll(" ", "");
                    Login_RegActivity.startLogin(Login_RegActivity.this, userName, password, type, null);
                }
            }
        });
        // Moves from the auth page (state 14) to state 15 and swaps which panels are shown.
        this.authUpdateButton.setOnClickListener(new ClickListener() {
            public void click(View v) {
                Login_RegActivity.getTipPanel(Login_RegActivity.this).setVisibility(View.VISIBLE);
                Login_RegActivity.getPhoneLoginLayout(Login_RegActivity.this).setVisibility(View.GONE);
                Login_RegActivity.getTogglePasswordButton(Login_RegActivity.this).setVisibility(View.VISIBLE);
                Login_RegActivity.setPageState(Login_RegActivity.this,15);
            }
        });
    }

    /**
     * Every Throwable is swallowed, so a reporting failure never reaches the caller. The extra
     * info map is always empty.
     */
    public static void reportCustomEvent(String event) {
        try {
            HashMap<String, String> ext_info = new HashMap<>();
            BaseSDKConnectManager.getInstance().reportCustomEvent(true, "", event, "", "1", ext_info);
        } catch (Throwable th) {
        }
    }

    /**
     * msg is parsed as HTML. The caller supplies the submit action, so this page does not decide
     * what happens next.
     */
    public final void showAntiRemind(String msg, ClickListener click) {
        this.hideAllPanels();
        this.antiRemindText = this.findViewById(ResourceUtils.getId(this.context, "obratix_anti_remind_text"));
        this.antiRemindSubmit = this.findViewById(ResourceUtils.getId(this.context, "bagamesdk_anti_remind_submit"));
        this.loadingView2.setVisibility(View.VISIBLE);
        this.antiIndulgenceRemindLayout.setVisibility(View.VISIBLE);
        this.inAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.slideOut);
        this.outAnimation = AnimationUtils.loadAnimation(this, ResIds.AnimIds.slideIn);
        this.antiIndulgenceRemindLayout.setAnimation(this.outAnimation);
        this.loginPanel.setAnimation(this.inAnimation);
        this.inAnimation.start();
        this.outAnimation.start();
        // INVISIBLE rather than GONE keeps the back button's space in the header while hiding it.
        this.backButton.setVisibility(View.INVISIBLE);
        this.closeButton.setVisibility(View.GONE);
        this.successIcon.setVisibility(View.VISIBLE);
        this.arrowView.setVisibility(View.GONE);
        // State 19 marks the remind page.
        this.pageState = 19;
        this.titleText2.setText("\u63d0\u793a");
        this.antiRemindText.setText(Html.fromHtml(msg));
        this.antiRemindSubmit.setOnClickListener(click);
    }

    /**
     * Unlike the other show* methods this does not call hideAllPanels. It hides the panels it
     * overlaps itself, and leaves pageState at 5.
     */
    public final void showCoupon(Coupon coupon) {
        couponPanel.setVisibility(View.VISIBLE);

        couponTitleText.setText(coupon.getTitle());

        // Amount and unit are joined with no separator, and the validity range as start plus " ~ "
        // plus end.
        titleText.setText(coupon.getAmount() + coupon.getUnit());

        agreementView.setText(coupon.getStartTime() + " ~ " + coupon.getEndTime());

        // This must run before pageState is set to 5 below, since it reads the state the coupon
        // was opened from. Only states 0 (mode 2001) and 8 (mode 2002) rebind the backup button.
        // From any other state it keeps whatever listener it had before.
        if (pageState == 0) {
            backupButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    setAccountMode(Login_RegActivity.this, 2001);
                }
            });
        } else if (pageState == 8) {
            backupButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    setAccountMode(Login_RegActivity.this, 2002);
                }
            });
        }
        titleText2.setText("");
        loginPanel.setVisibility(View.GONE);
        captchaPanel.setVisibility(View.GONE);
        couponLayout.setVisibility(View.GONE);
        bindStepPanel.setVisibility(View.GONE);
        codePanel2.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        successIcon.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.GONE);
        pageState = 5;
    }

    /**
     * Reads the stored user once, when called. A success later writes back this same snapshot with
     * only realname_verified changed. The uid is sent in text form.
     */
    public final void verifyRealName(final String str, final String str2, final int type, CaptchModel captchaModel) {
        final UserParcelable userParcelable = new AccountModel(this.context).getUser();
        InputValidator.RealNameRequest.submit(new StringBuilder().append(userParcelable.uid_long).toString(), str, str2, captchaModel, new SimpleTaskCallBackListener(this.context) {
            @Override
            public void onFailed(Bundle bundle) {
                String message = bundle.getString("message");
                int errorCode = bundle.getInt("e_code", -1);
                String limitAlertMessage = "";
                // Bundle.getString returns null for a missing key rather than throwing. So
                // limitAlertMessage ends up null when the server sent no alert message, and stays ""
                // only if the read throws.
                try {
                    limitAlertMessage = bundle.getString("limit_alert_message");
                } catch (Throwable th) {
                }
                // These four codes all forward the code and alert text to reportResult, whatever
                // message came with them.
                if (errorCode == 500034) {
                    Login_RegActivity.reportResult(Login_RegActivity.this, errorCode, limitAlertMessage);
                } else if (errorCode == 500035) {
                    Login_RegActivity.reportResult(Login_RegActivity.this, errorCode, limitAlertMessage);
                } else if (errorCode == 500037) {
                    Login_RegActivity.reportResult(Login_RegActivity.this, errorCode, limitAlertMessage);
                } else if (errorCode == 500038) {
                    Login_RegActivity.reportResult(Login_RegActivity.this, errorCode, limitAlertMessage);
                } else if (errorCode == 200000) {
                    Login_RegActivity.this.startCaptcha(false, 5562);
                } else if (errorCode == 200001) {
                    Login_RegActivity.this.startCaptcha(true, 5562);
                } else {
                    ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), message);
                }
            }

            @Override
            public void onSuccess(Bundle bundle) {
                Login_RegActivity.getIdCardInput(Login_RegActivity.this).setText("");
                Login_RegActivity.getRealNameInput(Login_RegActivity.this).setText("");
                userParcelable.realname_verified = 1;
                new AccountModel(Login_RegActivity.getContext(Login_RegActivity.this)).saveUser(userParcelable);
                InputValidator.UserInfoStore.save(userParcelable);
                // Types 1 and 2 go on to setCaptchaMode with the same type. Every other type
                // resets to the password panel.
                if (type == 1) {
                    Login_RegActivity.setCaptchaMode(Login_RegActivity.this, type);
                } else if (type == 2) {
                    Login_RegActivity.setCaptchaMode(Login_RegActivity.this, type);
                } else {
                    Login_RegActivity.resetPasswordPanel(Login_RegActivity.this);
                }
            }
        });
    }

    public Animation loadingAnimation;
    public EditText codeEdit;
    public int startType;
    public int stateCode;
    public ObraTixAuth currentAuth;
    public TextView hintText;
    public Button switchButton;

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
            refreshAuthToken(auth, null);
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

    public UserParcelable currentUser;

    public final void sendLoginResult(String resultCode, String message, String uid, String extra) {
        active = false;
        LoginResultHelper helper = new LoginResultHelper((Activity) this.context);
        helper.sendResult(callingPid, resultCode, message, uid, extra);
        finish();
    }

    public final void onLoginSuccess(UserParcelable info, ObraTixAuth obraTixAuth) {
        SdkCleaner.clear();
        if (info == null) {
            return;
        }
        InputValidator.userManager.saveUser(info, obraTixAuth);
        apiReporter = new LoginReport(context, String.valueOf(info.uid_long));
        apiReporter.reportLogin(0, info.nickname, 0, "");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("code", "0");
        hashMap.put("result", "1");
        hashMap.put("account", info.nickname);
        hashMap.put("message", "");
        hashMap.put("actionname", "login");
        hashMap.put("postion", "onLoginSuccessWithUser UserParcelable , ObraTixAuth ");
        hashMap.put(LoginReport.KEY_LOGIN_TYPE, LoginReport.LOGIN_TYPE_AUTO);
        BaseSDKConnectManager.getInstance().
                reportCustomEvent(true, "Login_ReegActivity", "login",
                        "", "1", hashMap);
        Coupon ticket = null;
        if (obraTixAuth != null) {
            ticket = obraTixAuth.mCoupon;
        }
        if (ticket != null) {
            showCoupon(ticket);
        }
    }

    public final void handleLoginSuccess(ObraTixAuth loginAuth, boolean saveAccount, int loginSource) {
        SdkCleaner.clear();
        if (loginAuth != null) {
            auth = loginAuth;
            InputValidator.userManager.saveAuth(loginAuth, account, password);
            String reportKey = "";
            String accountForReport = "";
            String mMid = auth.mMid;
            if (1 == loginSource) {
                reportKey = LoginReport.LOGIN_TYPE_PASSWORD;
            } else if (2 == loginSource) {
                reportKey = LoginReport.LOGIN_TYPE_SMS;
            } else if (5 == loginSource) {
                reportKey = LoginReport.LOGIN_TYPE_APPLE;
            }

            if (!TextUtils.isEmpty(account)) {
                accountForReport = account;
            } else {
                accountForReport = auth.mUName;
            }
            apiReporter = new LoginReport(this.context, mMid);
            apiReporter.reportLogin(0, accountForReport, 0, "", reportKey);
            try {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("code", "0");
                hashMap.put("result", "1");
                hashMap.put("account", accountForReport);
                hashMap.put("message", "");
                hashMap.put("actionname", "login");
                hashMap.put("postion", "onLoginSuccessWithUser UserParcelable , ObraTixAuth ");
                hashMap.put(LoginReport.KEY_LOGIN_TYPE, reportKey);
                BaseSDKConnectManager.getInstance().
                        reportCustomEvent(true, "Login_ReegActivity", "login",
                                "", "1", hashMap);
            } catch (Throwable th) {
            }
            Coupon ticket = loginAuth.mCoupon;
            if (ticket != null) {
                showCoupon(ticket);
                return;
            }
            UNamePwdMap uNamePwdMap = accountMapStore.load();
            if (saveAccount) {
                uNamePwdMap.mUNamepwdMap.put(account, password);
            }
            accountMapStore.save(uNamePwdMap);
            licenseStore = new LoginRecordStore(this.context);
            if (!licenseStore.hasRecord(loginAuth.mMid)) {
                licenseStore.saveRecord(auth.mMid, false);
            }
            if (SdkConfig.getInstance().isRealNameEnabled() && loginAuth.realname_verified == 0) {
                loginState = 1;
                Bundle extras = getIntent().getExtras();
                RealNameWebActivity.goWebActivity(this,
                        extras, 11001,
                        "type_login_reg", auth.mMid, auth.mAccessKey);
                return;
            }
            if (auth != null) {
                if ((TextUtils.equals("1", auth.remind_status) ||
                        TextUtils.equals("2", auth.remind_status))
                        && !TextUtils.isEmpty(auth.auth_name)) {
                    notifyRemindStatus(1);
                    return;
                }
                if (TextUtils.equals("1", auth.user_limit_status) &&
                        !TextUtils.isEmpty(auth.limit_alert_message)) {
                    showAntiRemind(auth.limit_alert_message, new DialogUtils.ClickListener() {
                        @Override
                        public void click(View antiRemindLayout) {
                            if (SdkConfig.getInstance().isLicenseAgreementEnabled() &&
                                    !Login_RegActivity.this.licenseStore.isLicenseAccepted(
                                            Login_RegActivity.getAuth(Login_RegActivity.this).mMid)) {
                                Login_RegActivity.getInputPanel(Login_RegActivity.this)
                                        .setVisibility(View.INVISIBLE);
                                Intent intent = new Intent(
                                        Login_RegActivity.getContext(Login_RegActivity.this),
                                        LicenseAgreementActivity.class);
                                intent.putExtra("IN_TYPE", "IN_TYPE_USER_LOGIN");
                                intent.putExtra("UID", Login_RegActivity.getAuth(
                                        Login_RegActivity.this).mMid);
                                Login_RegActivity.this.startActivityForResult(
                                        intent, Login_RegActivity.getLicenseRequestCode());
                            } else {
                                Login_RegActivity.resetInputs(Login_RegActivity.this);
                                ToastUtils.showInfo(Login_RegActivity.getContext(
                                        Login_RegActivity.this), Login_RegActivity.getAuth(
                                        Login_RegActivity.this).mUName + "欢迎进入游戏");
                            }
                        }
                    });
                    return;
                }
            }
            if (!SdkConfig.getInstance().isLicenseAgreementEnabled() || licenseStore.isLicenseAccepted(auth.mMid)) {
                sendUserInfoResult();
                ToastUtils.showInfo(this.context,
                        auth.mUName + "欢迎进入游戏");
            } else {
                loginPanel.setVisibility(View.INVISIBLE);
                Intent intent = new Intent(this.context, LicenseAgreementActivity.class);
                intent.putExtra("IN_TYPE", "IN_TYPE_USER_LOGIN");
                intent.putExtra("UID", auth.mMid);
                startActivityForResult(intent, licenseRequestCode);
            }
        }
    }

    public final void handleTouristLoginSuccess(TouristUserParceable info, ObraTixAuth auth) {
        InputValidator.userService.loginoutUser(this.context);
        SdkCleaner.clear();

        if (info == null) {
            return;
        }

        TouristUserParceable u = limitInfo.load();
        u.access_token = info.access_token;
        u.refresh_token = info.refresh_token;
        u.expire_in = info.expire_in;
        u.long_expire_in = info.long_expire_in;
        u.last_login_time = SdkConfig.currentTime();
        u.is_login = true;

        if (auth != null) {
            u.realname_verified = auth.realname_verified;
        }
        if (auth != null) {
            u.nickname = !TextUtils.isEmpty(auth.mUName) ? auth.mUName : "" + info.uid_long;
            u.avatar = auth.mAvatar;
            u.s_avatar = auth.mBig_Avatar;
            if (!TextUtils.isEmpty(auth.mMid)) {
                u.uid_long = Long.parseLong(auth.mMid);
            }
        }
        limitInfo.save(u);
        String uid = String.valueOf(info.uid_long);
        apiReporter = new LoginReport(this.context, uid);
        apiReporter.reportLogin(0, info.nickname, 0, "");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("code", "0");
        hashMap.put("result", "1");
        hashMap.put("account", this.account);
        hashMap.put("message", "");
        hashMap.put("actionname", "login");
        hashMap.put("postion", "onTouristLoginSuccessWithUser");
        BaseSDKConnectManager.getInstance().
                reportCustomEvent(true, "", "login",
                        "", "1", hashMap);
        Coupon ticket = null;
        if (auth != null) {
            ticket = auth.mCoupon;
        }
        if (ticket != null) {
            showCoupon(ticket);
            return;
        }
        finishWithResult();
    }

    public final void handleTouristAuthLogin(ObraTixAuth loginAuth) {
        InputValidator.userService.loginoutUser(this.context);
        SdkCleaner.clear();
        auth = loginAuth;
        saveTouristInfoWithAuth(loginAuth);
        ToastUtils.showInfo(this.context, "游客" + auth.mUName + "欢迎进入游戏");
        LoginRecordStore recordStore = new LoginRecordStore(this.context);
        if (!recordStore.hasRecord(loginAuth.mMid)) {
            recordStore.saveRecord(auth.mMid, false);
        }
        if (SdkConfig.getInstance().isLicenseAgreementEnabled() && !recordStore.isLicenseAccepted(auth.mMid)) {
            loginPanel.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(this.context, LicenseAgreementActivity.class);
            intent.putExtra("IN_TYPE", "IN_TYPE_TOUR_LOGIN");
            intent.putExtra("UID", loginAuth.mMid);
            startActivityForResult(intent, licenseRequestCode);
        } else {
            onTouristLoginFinished();
        }
    }

    public final void reportLoginError(int errorCode, String errorMessage, String errorDetail) {
        try {
            apiReporter = new LoginReport(this.context,
                    SdkFlags.appId, SdkFlags.merchantId, SdkFlags.serverId, "", "1",
                    SdkFlags.channelId, SdkFlags.sdkVersion,
                    "3");
            apiReporter.reportLogin(1, account, errorCode, errorMessage + "----" + errorDetail);

            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("code", "" + errorCode);
            hashMap.put("result", "1");
            hashMap.put("account", account);
            hashMap.put("message", errorMessage);
            hashMap.put("actionname", "login");
            hashMap.put("position", "pushNoThree");
            BaseSDKConnectManager.getInstance().
                    reportCustomEvent(true, "Login_RegActivity",
                            "login", "", "1",
                            hashMap);
        } catch (Throwable th) {
            LogUtils.printThrowableStackTrace(th, true);
        }
    }

    public final void showAccountDropdown(final EditText accountEdit, final EditText passwordEdit,
                                          final ImageView arrowView) {
        popupWindow = null;
        View listLayout = getLayoutInflater().inflate(
                ResIds.Layout.accountPopup, null);
        ListView accountListView = (ListView) listLayout.findViewById(
                ResIds.Id.accountList);
        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                String selectedAccount = Login_RegActivity.getAccountAdapter(
                        Login_RegActivity.this).mList.get(position);
                accountEdit.setText("" + selectedAccount);
                String selectedPassword = Login_RegActivity.getTokenHelper(
                        Login_RegActivity.this).load().mUNamepwdMap
                        .get(selectedAccount);
                passwordEdit.setText("" + selectedPassword);
                Login_RegActivity.checkLoginInput(Login_RegActivity.this);
            }
        });
        accountAdapter = new UserAutoViewAdapter(this.context);
        accountAdapter.setDelOnClickListener(
                new UserAutoViewAdapter.DelOnClickListener() {
                    @Override
                    public void delOnClick(View delView, int position) {
                        if (position < Login_RegActivity.getAccountAdapter(
                                Login_RegActivity.this).mList.size()) {
                            String accountToRemove = Login_RegActivity.getAccountAdapter(
                                    Login_RegActivity.this).mList.get(position);
                            UNamePwdMap accounts = Login_RegActivity.getTokenHelper(
                                    Login_RegActivity.this).load();
                            accounts.mUNamepwdMap.remove(accountToRemove);
                            Login_RegActivity.getTokenHelper(
                                    Login_RegActivity.this).save(accounts);
                            Login_RegActivity.getAccountAdapter(
                                    Login_RegActivity.this).mList.remove(accountToRemove);
                            Login_RegActivity.getAccountAdapter(
                                    Login_RegActivity.this).notifyDataSetChanged();
                            Login_RegActivity.getPopupWindow(Login_RegActivity.this).update();
                        }
                    }
                });

        accountListView.setAdapter(accountAdapter);
        accountHistory = new ArrayList<>();
        accountMap = accountMapStore.load().mUNamepwdMap;

        for (String username : accountMap.keySet()) {
            accountHistory.add(username);
        }

        accountAdapter.mList.addAll(accountHistory);
        int width = accountEdit.getWidth();
        int height = loginPanel.getHeight();
        popupWindow = new PopupWindow(listLayout, width, (int) (height * 0.5f));
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    if (arrowView != null) {
                        arrowView.setImageResource(ResourceUtils.getDrawableId(
                                Login_RegActivity.getContext(Login_RegActivity.this),
                                "obratix_arrow_down"));
                    }
                } catch (Throwable e) {
                    // Ignore
                }
            }
        });
        popupWindow.update();
        popupWindow.showAsDropDown(accountEdit);
    }

    public void returnJsonResult(JSONObject jsonObject) {
        if (jsonObject != null) {
            LoginResultHelper.resultMap.put(callingPid, jsonObject.toString());
        }

        // Wakes the caller waiting on this request's lock
        Integer lock = LoginResultHelper.lockMap.get(callingPid);
        try {
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }

        active = false;
        try {
            finish();
        } catch (Throwable th) {
            // Ignore
        }
    }

    public final void reportJuvenileResult(String resultCode, String message) {
        try {
            apiReporter = new LoginReport(this.context,
                    SdkFlags.appId, SdkFlags.merchantId, SdkFlags.serverId,
                    "", "1",
                    SdkFlags.channelId, SdkFlags.sdkVersion,
                    "3");
            apiReporter.reportJuvenile(resultCode, message);
            Map<String, String> params = new HashMap<>();
            params.put("result", resultCode);
            params.put("message", message);
            BaseSDKConnectManager.getInstance().
                    reportCustomEvent(true, "Login_RegActivity",
                            "pv_juvenile", "", "1",
                            params);
        } catch (Throwable th) {
            // Ignore
        }
    }

    public final void confirmAuth(String userAuth, final int captchaMode) {
        InputValidator.loginService.confirmAuth(userAuth, new SimpleTaskCallBackListener(this.context) {
            @Override
            public void onFailed(Bundle data) {
                try {
                    int errorCode = data.getInt("e_code", -1);
                    String errorMessage = data.getString("message");
                    Login_RegActivity.setApiReporter(Login_RegActivity.this,
                            new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this),
                                    SdkFlags.appId, SdkFlags.merchantId, SdkFlags.serverId,
                                    "", "1", SdkFlags.channelId, SdkFlags.sdkVersion,
                                    "3"));
                    Login_RegActivity.getAuthHelper(
                            Login_RegActivity.this).reportLogin(1,
                            Login_RegActivity.getPendingPhone(Login_RegActivity.this),
                            errorCode, errorMessage);
                    Map<String, String> hashMap = new HashMap<>();
                    hashMap.put("code", "" + errorCode);
                    hashMap.put("result", "1");
                    hashMap.put("account", Login_RegActivity.getPendingPhone(Login_RegActivity.this));
                    hashMap.put("message", errorMessage);
                    hashMap.put("actionname", "login");
                    hashMap.put("postion", "confirmAuth");
                    BaseSDKConnectManager.getInstance().
                            reportCustomEvent(true, "Login_RegActivity",
                                    "login", "", "1", hashMap);
                    if (errorCode == -101) {
                        UserParcelable userInfo = Login_RegActivity.getUserDataHelper(
                                Login_RegActivity.this).load();
                        userInfo.access_token = null;
                        Login_RegActivity.getUserDataHelper(Login_RegActivity.this).save(userInfo);
                        ToastUtils.showError(Login_RegActivity.getContext(
                                Login_RegActivity.this), "登录失败: " + errorMessage);
                        Login_RegActivity.showRegisterPanel(Login_RegActivity.this);
                        return;
                    }
                } catch (Throwable th) {
                    // Ignore
                }
                Login_RegActivity.setCaptchaMode(Login_RegActivity.this, captchaMode);
            }

            @Override
            public void onSuccess(Bundle result) {
                Login_RegActivity.setCaptchaMode(Login_RegActivity.this, captchaMode);
            }
        });
    }

    public final void submitAppleLogin(String token) {
        InputValidator.loginService.appleLogin(token, new SimpleTaskCallBackListener(this.context) {
            @Override
            public void onFailed(Bundle data) {
                int errorCode = data.getInt("e_code", -1);
                String errorMessage = data.getString("message");
                String limitAlert = "";
                try {
                    limitAlert = data.getString("limit_alert_message");
                } catch (Throwable th) {
                    //ignore it
                }
                String openId = "";
                try {
                    openId = data.getString("openId");
                } catch (Throwable th) {
                    //ignore it
                }
                if (errorCode == 500001) {
                    Message m2 = new Message();
                    m2.what = 3;
                    Login_RegActivity.getHandler(Login_RegActivity.this).sendMessage(m2);
                    return;
                }
                if (errorCode != 500031) {
                    if (errorCode == 500034) {
                        String message;
                        try {
                            message = SdkConfig.errorMessageMap.get(errorCode);
                        } catch (Throwable th2) {
                            message = SdkConfig.defaultMessage500034;
                        }
                        if (TextUtils.isEmpty(message)) {
                            message = SdkConfig.defaultMessage500034;
                        }
                        Message m = new Message();
                        m.what = 12;
                        try {
                            message = message.replaceAll("%1%", limitAlert);
                            m.obj = message;
                        } catch (Throwable th3) {
                            //ignore it
                        }
                        Login_RegActivity.getHandler(Login_RegActivity.this).sendMessage(m);
                        Login_RegActivity.applyCredentials(Login_RegActivity.this, "" + errorCode, limitAlert);
                        return;
                    }
                    if (errorCode == 500035) {
                        String message;
                        try {
                            message = SdkConfig.errorMessageMap.get(errorCode);
                        } catch (Throwable th4) {
                            message = SdkConfig.defaultMessage500035;
                        }
                        if (TextUtils.isEmpty(message)) {
                            message = SdkConfig.defaultMessage500035;
                        }
                        Message m2 = new Message();
                        m2.what = 12;
                        try {
                            message = message.replaceAll("%1%", limitAlert);
                            m2.obj = message;
                        } catch (Throwable th5) {
                            //ignore it
                        }
                        Login_RegActivity.getHandler(Login_RegActivity.this).sendMessage(m2);
                        Login_RegActivity.applyCredentials(Login_RegActivity.this, "" + errorCode, limitAlert);
                        return;
                    }
                    if (errorCode == 500037) {
                        String message;
                        try {
                            message = SdkConfig.errorMessageMap.get(errorCode);
                        } catch (Throwable th6) {
                            message = SdkConfig.defaultMessage500037;
                        }
                        if (TextUtils.isEmpty(message)) {
                            message = SdkConfig.defaultMessage500037;
                        }
                        Message msg = new Message();
                        msg.what = 12;
                        msg.obj = message;
                        msg.arg1 = 1;
                        Login_RegActivity.getHandler(Login_RegActivity.this).sendMessage(msg);
                        Login_RegActivity.applyCredentials(Login_RegActivity.this, "" + errorCode, "");
                        return;
                    }
                    if (errorCode == 500038) {
                        String message;
                        try {
                            message = SdkConfig.errorMessageMap.get(errorCode);
                        } catch (Throwable th6) {
                            message = SdkConfig.defaultMessage500038;
                        }
                        if (TextUtils.isEmpty(message)) {
                            message = SdkConfig.defaultMessage500038;
                        }
                        Message msg = new Message();
                        msg.what = 12;
                        msg.obj = message;
                        msg.arg1 = 1;
                        Login_RegActivity.getHandler(Login_RegActivity.this).sendMessage(msg);
                        Login_RegActivity.applyCredentials(Login_RegActivity.this, "" + errorCode, "");
                        return;
                    }
                    if (errorCode == 500065) {
                        if (Login_RegActivity.getAuth(Login_RegActivity.this) == null) {
                            Login_RegActivity.setAuth(Login_RegActivity.this, new ObraTixAuth());
                        }
                        Login_RegActivity.getAuth(Login_RegActivity.this).open_id = openId;
                        Login_RegActivity.openBindPage(Login_RegActivity.this);
                        return;
                    }
                }
                ToastUtils.showError(Login_RegActivity.getContext(Login_RegActivity.this), errorMessage);
                Login_RegActivity.setApiReporter(Login_RegActivity.this, new LoginReport(
                        Login_RegActivity.getContext(Login_RegActivity.this),
                        SdkFlags.appId, SdkFlags.merchantId, SdkFlags.serverId, "", "1",
                        SdkFlags.channelId, SdkFlags.sdkVersion, "3"));
                Login_RegActivity.getAuthHelper(Login_RegActivity.this)
                        .reportLogin(1, Login_RegActivity.getPendingPhone(Login_RegActivity.this),
                                errorCode, errorMessage, LoginReport.LOGIN_TYPE_APPLE);
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("code", "" + errorCode);
                hashMap.put("result", "1");
                hashMap.put("account", Login_RegActivity.getPendingPhone(Login_RegActivity.this));
                hashMap.put("message", errorMessage);
                hashMap.put("actionname", "login");
                hashMap.put("postion", "doAppleLoginSubmit");
                hashMap.put(LoginReport.KEY_LOGIN_TYPE, LoginReport.LOGIN_TYPE_APPLE);
                BaseSDKConnectManager.getInstance().
                        reportCustomEvent(true, "Login_RegActivity",
                                "login", "", "1",
                                hashMap);
            }

            @Override
            public void onSuccess(Bundle data) {
                ObraTixAuth newAuth = null;
                try {
                    newAuth = (ObraTixAuth) data.getParcelable("auth");
                } catch (Throwable th) {
                    //ignore it
                }
                if (newAuth == null) {
                    return;
                }
                Login_RegActivity.setAuth(Login_RegActivity.this, newAuth);
                Login_RegActivity.showStatePanel(Login_RegActivity.this, 5);
            }
        });
    }

    public View topLayout;
    public TextView tipsText;
    public CheckBoxAgreeLayout agreeLayout;
    public EditText codeInput;
    public int subPageState;
    public List<String> accountList;
    public String thirdOpenId = "";

    public final void loginWithCaptcha(CaptchModel capResultModel, final String accountNumber,final String accountNumberPwd, final String captchToken){
        thirdOpenId = captchToken;
        InputValidator.LoginApi.captchaLogin(accountNumber, accountNumberPwd, captchToken,
                capResultModel, new SimpleTaskCallBackListener(context){
                   @Override
                   public void onSuccess (Bundle data) {

                       data.getString("need_captch");
                       ObraTixAuth gameSdkAuth = null;
                       try {
                           gameSdkAuth = data.getParcelable("auth");
                       } catch (Throwable t) {
                       }
                       if (gameSdkAuth == null) {return;}
                       if (!ClickUtils.isPaidDownloadValid(gameSdkAuth.h5_paid_download,gameSdkAuth.h5_paid_download_sameSign)) {

                           gameSdkAuth.open_id = captchToken;
                           Login_RegActivity.storeAuth(Login_RegActivity.this, gameSdkAuth);
                           InputValidator.SessionHelper.saveSession(Login_RegActivity.getUserParcelable(Login_RegActivity.this), gameSdkAuth);
                           InputValidator.SessionHelper.saveAccount(gameSdkAuth, accountNumber, accountNumberPwd);
                           UNamePwdMap accountMap = Login_RegActivity.getTokenHelper(Login_RegActivity.this).getAccountMap();
                           accountMap.mUNamepwdMap.put(accountNumber, accountNumberPwd);
                           Login_RegActivity.getTokenHelper(Login_RegActivity.this).saveAccountMap(accountMap);
                           Login_RegActivity.showBindSuccessDialog(Login_RegActivity.this, new ClickUtils.ClickListener() {
                               @Override
                               public void click(View view) {
                                   Login_RegActivity.setLoadingVisible(Login_RegActivity.this, false);
                               }
                           });
                       } else {
                           Login_RegActivity.startCountdown(Login_RegActivity.this);
                       }
                   }

                   @Override
                   public void onFailed(Bundle data) {
                       int errCode = data.getInt("e_code", -1);
                       String reason = data.getString("message");
                       try {

                           Login_RegActivity.this.needCaptchaMap.put(accountNumber, data.getString("need_captch"));

                       } catch (Throwable e) {
                       }
                       if (errCode == 200000) {

                           Login_RegActivity.this.startCaptcha(false, 5557);
                           return;
                       }
                       if (errCode == 200001) {

                           Login_RegActivity.this.startCaptcha(true, 5557);
                           return;
                       }
                       if (errCode == -500 || errCode == 500061 || errCode == 500063 || errCode == 500064 || errCode == 500066) {
                           Login_RegActivity.showRegisterPanel(Login_RegActivity.this);
                       }

                       ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), reason);

                       Login_RegActivity.setReporter(Login_RegActivity.this,
                               new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.appId,
                               SdkFlags.appKey, SdkFlags.channelId, "", "1", SdkFlags.gameId, SdkFlags.sdkVersion,
                               "3"));
                       Login_RegActivity.getAuthHelper(Login_RegActivity.this).report(1, accountNumber, errCode, reason);
                       Map<String, String> map = new HashMap<String, String>();
                       map.put("code", errCode + "");
                       map.put("result", "1");
                       map.put("account", accountNumber);
                       map.put("message", reason);
                       map.put("actionname", "login");
                       map.put("postion", "doThridLoginBind");
                       BaseSDKConnectManager.getInstance().reportCustomEvent(true, "Login_RegActivity", "login", "", "1", map);
                   }
               }

        );
    }

    public final void bindThirdAccount(final ObraTixAuth shouquanInfo,final String accountNumber){
        ObraTixAuth tmpGameSdkAuth = shouquanInfo;
        if (tmpGameSdkAuth == null || TextUtils.isEmpty(tmpGameSdkAuth.mAccessKey)) {
            ToastUtils.show(context,"绑定失败，请重试");
            return;
        }

        SdkCleaner.showLoading(context, null, "数据发送中，请稍候...", true, false);

        InputValidator.LoginApi.bindAccount(tmpGameSdkAuth.mAccessKey, accountNumber, new SimpleTaskCallBackListener(
                context) {
            @Override
            public void onSuccess (Bundle data) {

                try {
                    boundAuth = data.getParcelable("auth");
                } catch (Throwable e) {
                    ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "绑定失败，请重试");
                    Login_RegActivity.enableSubmitButton(Login_RegActivity.this);
                    return;
                }
                if (boundAuth == null) {
                    ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "绑定失败，请重试");
                    Login_RegActivity.enableSubmitButton(Login_RegActivity.this);
                    return;
                }
                boundAuth.mAccessKey = shouquanInfo.mAccessKey;
                boundAuth.mMid = shouquanInfo.mMid;
                boundAuth.mExpires = shouquanInfo.mExpires;
                boundAuth.mLongExpires = shouquanInfo.mLongExpires;
                boundAuth.open_id = accountNumber;

                Login_RegActivity.storeAuth(Login_RegActivity.this, boundAuth);
                InputValidator.SessionHelper.saveSession(Login_RegActivity.getUserParcelable(Login_RegActivity.this), boundAuth);
                InputValidator.SessionHelper.saveAccount(boundAuth, "", "");
                Login_RegActivity.showBindSuccessDialog(Login_RegActivity.this, new ClickUtils.ClickListener() {
                    @Override
                    public void click(View view) {
                        Login_RegActivity.setLoadingVisible(Login_RegActivity.this, false);
                    }
                });
            }

            @Override
            public void onFailed (Bundle data) {
                int errCode = data.getInt("e_code", -1);
                if (errCode == -500 || errCode == 500061 || errCode == 500063 || errCode == 500064 || errCode == 500066) {

                    Login_RegActivity.showRegisterPanel(Login_RegActivity.this);
                } else {

                    Login_RegActivity.enableSubmitButton(Login_RegActivity.this);
                }
                String reason = data.getString("message");
                ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), reason);
                Login_RegActivity.setReporter(Login_RegActivity.this,
                        new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.appId,
                        SdkFlags.appKey, SdkFlags.channelId, "", "1", SdkFlags.gameId, SdkFlags.sdkVersion,
                        "3"));
                Login_RegActivity.getAuthHelper(Login_RegActivity.this)
                        .report(1, Login_RegActivity.getPendingPhone(Login_RegActivity.this), errCode, reason);
                Map<String, String> map = new HashMap<String, String>();
                map.put("code", errCode + "");
                map.put("result", "1");
                map.put("account", Login_RegActivity.getPendingPhone(Login_RegActivity.this));
                map.put("message", reason);
                map.put("actionname", "login");
                map.put("postion", "doThirdBindAccount");
                BaseSDKConnectManager.getInstance().reportCustomEvent(true, "Login_RegActivity", "login", "", "1", map);
            }
        });
    }

    public final boolean isTouristValid(TouristUserParceable touristUserParceable){

        return !(touristUserParceable == null || TextUtils.isEmpty(
                touristUserParceable.access_token) || TextUtils.isEmpty(
                +touristUserParceable.uid_long+""));

    }

    //（用户名昵称密码登录）
    public final void loginAccount(final String n, final CaptchModel mCurCapResultModel){

        InputValidator.LoginApi.accountLogin(n, mCurCapResultModel,
                new SimpleTaskCallBackListener(context) {

                    @Override
                    public void onFailed(Bundle data) {
                        int errCode = data.getInt("e_code");
                        String reason = data.getString("message");
                        if (errCode == 500081) {
                            String jsonString = data.getString("jsonStr");
                            String h5Path = "";
                            if (!TextUtils.isEmpty(jsonString)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonString);
                                    h5Path = jsonObject.optString("dispatch_path");
                                    // 有跳转地址时打开网页，否则继续提示错误信息
                                    if (!TextUtils.isEmpty(h5Path)) {
                                        PreWebActivity.goWebActivity(Login_RegActivity.this, 10001, h5Path);
                                        return;
                                    }
                                } catch (Throwable e) {
                                }
                            }
                            ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "登录失败: " + reason);
                        } else if (mCurCapResultModel != null) {

                            ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), reason + "");
                            if (Login_RegActivity.getBottomView(Login_RegActivity.this).getVisibility() != View.VISIBLE) {
                                onBackPressed();
                            }
                        } else if (errCode == -105) {
                            // 需要验证码
                            Login_RegActivity.setPageMode(Login_RegActivity.this, 5556);
                        } else {

                            ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), reason + "");
                        }
                        try {

                            Login_RegActivity.setReporter(Login_RegActivity.this,
                                    new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.appId,
                                    SdkFlags.appKey, SdkFlags.channelId, "", "1", SdkFlags.gameId, SdkFlags.sdkVersion,
                                    "3"));
                            Login_RegActivity.getAuthHelper(Login_RegActivity.this).report(1,
                                    Login_RegActivity.getPendingPhone(Login_RegActivity.this), errCode, reason,
                                    LoginReport.REPORT_TYPE);
                        } catch (Throwable t) {
                            LogUtils.printThrowableStackTrace(t,true);
                        }
                    }

                    @Override
                    public void onSuccess(Bundle data) {
                        ObraTixAuth auth = data.getParcelable("auth");
                        if (auth == null) {
                            return;
                        }
                        Login_RegActivity.storeAuth(Login_RegActivity.this, auth);
                        if (1 == auth.tour_limit_status && !TextUtils.isEmpty(auth.tour_limit_message)) {
                            Message msg = new Message();
                            msg.what = 13;
                            msg.obj = auth.tour_limit_message;
                            Login_RegActivity.getMessageHandler(Login_RegActivity.this).sendMessage(msg);
                            return;
                        }
                        if (!auth.mActivate) {
                            Login_RegActivity.setPageState(Login_RegActivity.this, 8);
                            Message msg = new Message();
                            msg.what = 3;
                            Login_RegActivity.getMessageHandler(Login_RegActivity.this).sendMessage(msg);
                            return;
                        }

                        //账号密码登录成功后，开发上报登录成功的接口
                        if (auth != null) {

                            Login_RegActivity.setReporter(Login_RegActivity.this,
                                    new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), ""));
                            Login_RegActivity.getAuthHelper(Login_RegActivity.this).reportSuccess(0, "", 0, "");
                            Login_RegActivity activity = Login_RegActivity.this;
                            Login_RegActivity.applyAuth(activity, Login_RegActivity.getAuth(activity));
                        }
                    }
                });

    }

    public void sendCaptchaCode(final TextView inputView, final String inputNumber, final CaptchModel capResultModel) {

        BaseSDKConnectManager.getInstance().reportClickEvent(false, "reg", "get_code_btn", "", "1", null);

        final String n = inputView.getText().toString().trim();
        String buvid = String.valueOf(BuvidCache.deviceMap.get(BuvidCache.defaultKey).getBuvid());
        InputValidator.LoginApi.sendCode(n, inputNumber, buvid,capResultModel,
                new SimpleTaskCallBackListener(context) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (Login_RegActivity.getMessageHandler(Login_RegActivity.this) != null) {
                            Login_RegActivity.getMessageHandler(Login_RegActivity.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    Login_RegActivity.getLoginPhoneButton(Login_RegActivity.this).setClickable(true);
                                    Login_RegActivity.getLoginAgainButton(Login_RegActivity.this).setClickable(true);

                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess (Bundle data) {

                        captchaKey = data.getString("captcha_key");
                        ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "已发送验证码");

                        if (Login_RegActivity.getPageType(Login_RegActivity.this) == 1
                                || Login_RegActivity.getPageType(Login_RegActivity.this) == 104
                                || Login_RegActivity.getPageType(Login_RegActivity.this) == 105) {
                            Message msg = new Message();
                            msg.what = 1004;
                            Login_RegActivity.getMessageHandler(Login_RegActivity.this).sendMessage(msg);
                        }

                        //发送验证码按钮开始倒计时
                        if (inputView == Login_RegActivity.this.captchaEdit) {
                            Login_RegActivity.getResendTimer(Login_RegActivity.this).start();
                        } else if (inputView == Login_RegActivity.getPhoneInputNew(Login_RegActivity.this)) {
                            Login_RegActivity.getLoginHandler(Login_RegActivity.this).start();
                        }
                    }

                    @Override
                    public void onFailed(Bundle data) {
                        int errCode = data.getInt("e_code");
                        String reason = data.getString("message");
                        if (capResultModel != null) {
                            ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), reason + "");
                            onBackPressed();
                        } else if (errCode == -105) {// 需要验证码
                            Login_RegActivity.setPageMode(Login_RegActivity.this, 5558);
                        } else {

                            ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), reason + "");
                        }
                        try {

                            Login_RegActivity.setReporter(Login_RegActivity.this,
                                    new LoginReport(Login_RegActivity.getContext(Login_RegActivity.this), SdkFlags.appId,
                                    SdkFlags.appKey, SdkFlags.channelId, "", "1", SdkFlags.gameId, SdkFlags.sdkVersion,
                                    "3"));
                            Login_RegActivity.getAuthHelper(Login_RegActivity.this)
                                    .report(1, Login_RegActivity.getPendingPhone(Login_RegActivity.this), errCode, reason);
                        } catch (Throwable t) {
                            LogUtils.printThrowableStackTrace(t,true);
                        }
                    }
                });


    }

    public class LogRegBtnObtionOnClickListener implements View.OnClickListener {

        public TextView inputView;
        public String account;
        public Button[] buttons;
        public int actionType = 0;

        public LogRegBtnObtionOnClickListener(int actionType, TextView inputView, String account,String tag,
                                              CountDownTimer mCountDownTimer,Button... buttons){

            this.inputView = inputView;
            this.account = account;
            this.buttons = buttons;
            this.actionType = actionType;
        }

        @Override
        public void onClick(View view) {

            if (ClickUtils.checkInput(Login_RegActivity.getContext(Login_RegActivity.this),inputView)) {
                if (actionType == 1) {
                    if (!Login_RegActivity.getAgreementLayout(Login_RegActivity.this).isChecked()) {
                        ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), "您没有同意我们的服务条款");
                        return;
                    }
                }

                Login_RegActivity.this.sendCaptchaCode(inputView,account,null);
                for (Button button : buttons){
                    button.setClickable(false);
                }
            }
        }
    }

    // ================= Steps the sections above call one another by =================

    public static Handler getHandler(Login_RegActivity activity) {
        return getMessageHandler(activity);
    }

    public static UserParcelable getCurrentUser(Login_RegActivity activity) {
        return getUserParcelable(activity);
    }

    public static TouristUserParceable getTouristUser(Login_RegActivity activity) {
        return getTouristParcelable(activity);
    }

    public static EditText getBindTargetInput(Login_RegActivity activity) {
        return getPhoneInputNew(activity);
    }

    public static EditText getBindCodeInput(Login_RegActivity activity) {
        return getSmsCodeInput(activity);
    }

    public static EditText getClearPasswordInput(Login_RegActivity activity) {
        return activity.editCaptcha;
    }

    /** The same check as getRetryCount: login mode 0 refills the register panel. */
    public static int getBindState(Login_RegActivity activity) {
        return getRetryCount(activity);
    }

    public static int getDefaultPanelId() {
        return getDefaultLoginMode();
    }

    public static void storeAuth(Login_RegActivity activity, ObraTixAuth auth) {
        setAuth(activity, auth);
    }

    public static void setAuthInfo(Login_RegActivity activity, ObraTixAuth auth) {
        setAuth(activity, auth);
    }

    public static LoginReport setReporter(Login_RegActivity activity, LoginReport reporter) {
        return setApiReporter(activity, reporter);
    }

    public static void setAuthType(Login_RegActivity activity, int type) {
        activity.authType = type;
    }

    public static void setSubState(Login_RegActivity activity, int state) {
        setLoginType(activity, state);
    }

    public static void setPendingUsername(Login_RegActivity activity, String value) {
        activity.pendingUsername = value;
    }

    public static void setPendingPassword(Login_RegActivity activity, String value) {
        setPassword(activity, value);
    }

    public static void setLoadingVisible(Login_RegActivity activity, boolean visible) {
        activity.updateState(visible);
    }

    /** The captcha page opens with code as its request code; its answer resends the step. */
    public static void setPageMode(Login_RegActivity activity, int code) {
        activity.startCaptcha(false, code);
    }

    public static void setCaptchaMode(Login_RegActivity activity, int type) {
        activity.showAuthPage(type, activity.accountMode);
    }

    public static void showPanelById(Login_RegActivity activity, int id) {
        activity.showPanelById(id);
    }

    public static void showStatePanel(Login_RegActivity activity, int state) {
        activity.showLoginAuthSubmit(state);
    }

    public static void openBindPage(Login_RegActivity activity) {
        activity.showBindAccount();
    }

    public static void onBindSuccess(Login_RegActivity activity) {
        ToastUtils.show(activity.context, "绑定成功");
        activity.sendUserInfoResult();
    }

    public static void applyAuth(Login_RegActivity activity, ObraTixAuth auth) {
        activity.handleLoginSuccess(auth, true, 1);
    }

    public static void applyCaptchaAuth(Login_RegActivity activity, ObraTixAuth auth, CaptchModel captcha) {
        activity.refreshAuthToken(auth, captcha);
    }

    public static void handleCaptchaLogin(Login_RegActivity activity, ObraTixAuth auth, CaptchModel captcha) {
        activity.loginWithAuth(auth, captcha);
    }

    /** A login the server limited: the limit is reported as the result. */
    public static void applyCredentials(Login_RegActivity activity, String code, String limitMessage) {
        activity.reportJuvenileResult(code, limitMessage);
    }

    public static void reportResult(Login_RegActivity activity, int code, String message) {
        activity.reportResult(code, message);
    }

    public static void handleLoginMessage(Login_RegActivity activity, String message, int type) {
        activity.noticeAntiremind(message, type);
    }

    public static void handleAuthMessage(Login_RegActivity activity, String message, String accessKey, String mid, String uname) {
        activity.noticeAntiremind(message, 1);
    }

    /** Message 14: the anti-addiction remind, arg1 the badge style and arg2 the current status. */
    public static void handleStatusCode(Login_RegActivity activity, int remindType, int status) {
        activity.showAuthPage(remindType, status);
    }

    public static void handleTouristLoginSuccess(Login_RegActivity activity, TouristUserParceable info, ObraTixAuth auth) {
        activity.handleTouristLoginSuccess(info, auth);
    }

    public static void showAccountDropdown(Login_RegActivity activity, EditText accountInput, EditText passwordInput, ImageView arrow) {
        activity.showAccountDropdown(accountInput, passwordInput, arrow);
    }

    public static boolean validateCredentials(Login_RegActivity activity, String account, String password) {
        return activity.validateCredentials(account, password);
    }

    public static void loginWithCaptcha(Login_RegActivity activity, CaptchModel captcha, String account, String code, String key) {
        activity.loginWithCaptcha(captcha, account, code, key);
    }

    /** The real-name form's submit: name and id number, checked by the server with the form's mode. */
    public static void startLogin(Login_RegActivity activity, String realName, String idNumber, int mode, CaptchModel captcha) {
        activity.verifyRealName(realName, idNumber, mode, captcha);
    }

    public static void loginWithCaptchaModel(Login_RegActivity activity, CaptchModel captcha) {
        activity.verifyRealName(getIdCardInput(activity).getText().toString().replaceAll(" ", ""),
                getRealNameInput(activity).getText().toString().replaceAll(" ", ""), 3, captcha);
    }

    public static void startLogin(Login_RegActivity activity, ObraTixAuth auth, String openId) {
        activity.continueAuthLogin(auth, openId);
    }

    /** A limited tourist: the limit is shown and the login page comes back. */
    public static void startLogin(Login_RegActivity activity, String message, String title, String confirm, String cancel) {
        activity.thirdLogin(message, title, confirm, cancel);
    }

    public static void startAccountRegister(Login_RegActivity activity, String phone) {
        activity.registerAccount(phone);
    }

    public static void gotoAuthPage(Login_RegActivity activity, String accessKey, int type) {
        RealNameWebActivity.goWebActivity(activity, activity.getIntent().getExtras(), 11001, "type_login_reg",
                activity.auth != null ? activity.auth.mMid : "", accessKey);
    }

    public static void verifyCaptchaCode(Login_RegActivity activity, String code, CaptchModel captcha) {
        activity.submitCaptchaCode(activity.phoneInput, code, captcha);
    }

    public static void showBindSuccessDialog(Login_RegActivity activity, final ViewHelper.ClickListener listener) {
        activity.showBindSuccess(new CommonUtils.ClickListener() {
            @Override
            public void click(View view) {
                listener.click(view);
            }
        });
    }

    public final void showAlert(String message, ViewHelper.ClickListener click) {
        showAntiRemind(message, click);
    }

    public final void resetToMainPanel() {
        showLoginPage();
    }

    public final void showLoginCodePanel() {
        showAppleBindPage();
    }

    public final void showTouristBindPanel() {
        showAppleTouristPage();
    }

    public final void showPhoneLoginPanel() {
        hideAllPanels();
        loginPanel.setVisibility(View.GONE);
        captchaPanel.setVisibility(View.VISIBLE);
        loginMode = 4;
        pageState = 4;
    }

    /** Page ids as pageState keeps them. */
    public final void showPanelById(int id) {
        switch (id) {
            case 1:
                showRegister();
                break;
            case 2:
                showBindAccount();
                break;
            case 4:
                showPhoneLoginPanel();
                break;
            case 6:
                showAccountRegister();
                break;
            case 7:
                showForgetPassword();
                break;
            case 11:
                showSecurityBind();
                break;
            case 16:
                showAppleTouristPage();
                break;
            case 17:
                showAppleBindPage();
                break;
            default:
                showLoginPage();
                break;
        }
    }

    public final void togglePanel(int id) {
        showPanelById(id);
    }

    public final void switchPage(int id) {
        showPanelById(id);
    }

    public final void hideCaptchaPanel() {
        captchaPanel.setVisibility(View.GONE);
    }

    public final void showTipPanel() {
        hidePopup();
    }

    public final void setPendingErrorCode(int code) {
        pendingErrorCode = code;
    }

    /** Replays an error a verification page held back. */
    public final void handleErrorCode(int code) {
        if (code != -1) {
            handleLoginError(code, ErrorMessages.getMessage(code));
        }
    }

    public final void reportResult(int code, String message) {
        handleLoginError(code, message);
    }

    public final void applySubState(int state) {
        setLoginType(this, state);
    }

    public final void applyCaptchaState(int state) {
        captchaType = state;
    }

    public final void applyTouristState(int result) {
        if (result == 1) {
            finishTouristLogin();
        } else {
            showAppleTouristPage();
        }
    }

    public final void handleOneKeyResult(int result) {
        if (result == 1) {
            sendUserInfoResult();
        } else {
            showLoginPage();
        }
    }

    public final void updateState(boolean loading) {
        loadingView2.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final void submitAccount(String account, String password) {
        if (validateCredentials(account, password)) {
            accountEdit.setText(account);
            passwordEdit.setText(password);
            loginWithAccount(null);
        }
    }

    /** A page's JSON answer becomes the screen's result. */
    public final void handleResult(String text) {
        try {
            returnJsonResult(new JSONObject(text));
        } catch (JSONException e) {
            LogUtils.printExceptionStackTrace(e);
            returnJsonResult(null);
        }
    }

    public final void sendCode(String key, CaptchModel captcha) {
        sendCaptchaCode(phoneInput, key, captcha);
    }

    /** The typed image captcha is sent with the resend of the code. */
    public final void submitCaptchaCode(EditText input, String code, CaptchModel captcha) {
        if (captcha == null) {
            captcha = new CaptchModel(code, "image");
        } else {
            captcha.content = code;
        }
        sendCaptchaCode(input, captchaKey2, captcha);
    }

    public final void thirdLogin(String message, String title, String confirm, String cancel) {
        ToastUtils.show(context, message);
        showLoginPage();
    }

    public final void continueAuthLogin(ObraTixAuth auth, String openId) {
        auth.open_id = openId;
        completeAuthLogin(auth);
    }

    public final void completeAuthLogin(ObraTixAuth auth) {
        handleLoginSuccess(auth, false, 2);
    }

    public final void completeTouristLogin(TouristUserParceable touristUser, ObraTixAuth auth) {
        handleTouristLoginSuccess(touristUser, auth);
    }

    public final void enterGame() {
        sendUserInfoResult();
    }

    public final void enterGameByAutoLogin() {
        sendLoginResult();
    }

    public final void finishLogin() {
        sendUserInfoResult();
    }

    public final void onTouristLoginFinished() {
        finishTouristLogin();
    }

    /** The real-name page; its answer (request 11001) resumes the account login. */
    public final void showRealNameVerify() {
        loginState = 1;
        messageHandler.sendEmptyMessage(1006);
    }

    /** A game that must be bought before play: the session is dropped and the login page shown. */
    public final void openPaidDownload() {
        ToastUtils.showLong(context, "该游戏需购买后才能进入");
        ObraTixApi.accountManager.loginout(context);
        showLoginPage();
    }

    public final void onSsoUnavailable() {
        ToastUtils.show(context, "未安装客户端，请使用账号登录");
        showLoginPage();
    }

    public final boolean isLoginedValid() {
        return getLoginedStatus() == 1;
    }

    /** The activation code the activation buttons need is filled in. */
    public final boolean isAutoLoginEnabled() {
        return validateActivationCode();
    }

    public final void resetCaptchaState() {
        captchaKey2 = "";
        captchaToken = "";
        captchaType = 0;
    }

    public final void refreshButtons() {
        loginButton.setEnabled(accountEdit.length() > 0 && passwordEdit.length() > 0);
    }

    public final void loadAccountHistory() {
        accountHistory = new ArrayList<>(accountMapStore.load().mUNamepwdMap.keySet());
    }

    public final void highlightAgreement() {
        agreementLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
    }

    public final void showSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public final void showSoftKeyboard() {
        showSoftInput();
    }

    public final void focusPasswordField() {
        accountEdit.clearFocus();
        passwordEdit.requestFocus();
        showSoftInput();
    }

    public final void focusRegisterAccount() {
        passwordInput2.clearFocus();
        editAccount.requestFocus();
        showSoftInput();
    }

    /** The bind page's submit: the registration goes out with the key of the code that was sent. */
    public static void showMessage(Login_RegActivity activity, String codeKey) {
        activity.submitRegistration(codeKey);
    }

    public final void showMessage(String message) {
        ToastUtils.show(context, message);
    }

    public static void callSendLoginResult(Login_RegActivity activity) {
        activity.sendLoginResult();
    }

    public static int getDefaultLoginMode() {
        return 0;
    }

    public static void setUsernameText(Login_RegActivity activity, String account) {
        setAccount(activity, account);
    }

    public static void setPasswordText(Login_RegActivity activity, String password) {
        setPassword(activity, password);
    }

    public static void oneKeyLogin(Login_RegActivity activity, CaptchModel captcha) {
        activity.loginWithAccount(captcha);
    }

    public static void loginWithPhone(Login_RegActivity activity, String phone, CaptchModel captcha) {
        activity.showPhoneLoginPanel();
    }

    /** The agreement was accepted: back to the login page. */
    public static void hidePanelById(Login_RegActivity activity, int id) {
        activity.agreeChecked = true;
        activity.showLoginPage();
    }

    /** The activation buttons: the code is sent for the account (2001, 2002) or the tourist (2003). */
    public static void setTouristMode(Login_RegActivity activity, int requestType) {
        activity.handleActivation(requestType);
    }

    /** The server wants a captcha first; its page answers under requestCode. */
    public final void handleVerifyError(boolean oneKey, int requestCode) {
        startCaptcha(oneKey, requestCode);
    }

    public final void requestCaptchaVerify(boolean oneKey, int requestCode) {
        startCaptcha(oneKey, requestCode);
    }

    public final void submitLogin() {
        submitNewPassword();
    }

    public final boolean validateInput() {
        return validateRegisterInput();
    }

    /** A new image captcha (its content is the Base64 image) into view. */
    public final void doGetCaptcha(final ImageView view, String ctoken) {
        InputValidator.accountApi.requestCaptcha(2, new SimpleTaskCallBackListener(context) {
            @Override
            public void onSuccess(Bundle bundle) {
                CaptchResultModel captcha = bundle.getParcelable("captchResult");
                if (captcha != null) {
                    byte[] image = android.util.Base64.decode(captcha.getContent(), android.util.Base64.DEFAULT);
                    view.setImageBitmap(android.graphics.BitmapFactory.decodeByteArray(image, 0, image.length));
                }
            }
        });
    }
}
