package com.obratix.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obratix.android.SdkManager;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.LoginCallback;
import com.obratix.android.api.LoginReport;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.buvid.BuvidPrefs;
import com.obratix.android.helper.LoginResultHelper;
import com.obratix.android.model.AccountMapStore;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.LoginRecordStore;
import com.obratix.android.model.SdkFlags;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.model.UserStore;
import com.obratix.android.model.UserinfoCache;
import com.obratix.android.model.UserinfoCacheStore;
import com.obratix.android.model.AccountModel;
import com.obratix.android.utils.AreaUtil;
import com.obratix.android.utils.AsyncTaskHelper;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.MaskTransformationMethod;
import com.obratix.android.utils.ResIds;
import com.obratix.android.utils.ResourceUtils;
import com.obratix.android.utils.SdkCleaner;
import com.obratix.android.utils.ViewUtils;
import com.obratix.android.widget.APScrollView;
import com.obratix.android.widget.CheckBoxAgreeLayout;
import com.obratix.android.widget.UserAutoViewAdapter;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Login and registration screen. The "intent" extra picks the mode ("tourist_bind", "login" or
 * "register"), and the rest of onCreate binds the shared form, captcha, agreement and real-name
 * views whatever mode was chosen.
 */
public class Login_RegActivity extends BaseActivity {
    public Button loginButton;
    public View antiFirstLayout;
    public Button registerButton;
    public View appleTouristLayout;
    public TextView antiTipText;
    public Button loginButton2;
    public View appleBindLayout;
    public Button backupButton;
    public View appleBindSuccessLayout;
    public TextView forgotPasswordText;
    public View antiIndulgenceRemindLayout;
    public TextView couponTitleText;
    public ImageButton backButton;
    public TextView titleText;
    public ImageButton closeButton;
    public TextView agreementView;
    public TextView titleText2;
    public TextView errorView;
    public View touristSpaceView;
    public ImageButton clearPasswordBtn;
    public LinearLayout appleLoginLayout;
    public ImageButton clearButton;
    public LoginReport apiReporter;
    public ImageView appleLoginIcon;
    public ImageButton buttonMore;
    public EditText editAccount;
    public ImageView successIcon;
    public String account;
    public EditText editCaptcha;
    public ImageView arrowView;
    public String password;
    public ImageButton buttonDelete;
    public CheckBoxAgreeLayout agreementLayout;
    public Button buttonSwitchMode;
    public TextView agreementView3;
    public EditText phoneEdit;
    public RelativeLayout areaLayout;
    public View codePanel;
    public TextView areaText;
    public View couponPanel;
    public AsyncTaskHelper areaPopupHelper;
    public Button buttonLoginAgain;
    public ImageView areaPopIcon;
    public TextView captchaTipText;
    public CheckBoxAgreeLayout agreementLayout2;
    public Button agreeButton;
    public CountDownTimer codeTimer;
    public EditText accountInput;
    public Context context;
    public Button submitButton2;
    public EditText passwordInput;
    public TextView textWelcome2;
    public int loginMode;
    public AccountModel accountModel;
    public Button loginButton3;
    public int pageState;
    public UserParcelable userInfo;
    public Button buttonAgree;
    public TouristUserParceable touristUser;
    public ImageButton buttonClearEmail;
    public int callingPid;
    public UserStore limitInfo;
    public ImageButton backButton3;
    public APScrollView scrollView;
    public UserinfoCache userinfoCache;
    public View agreementContainer;
    public ObraTixAuth auth;
    public UserinfoCacheStore accountCacheReader;
    public View loadingView;
    public Bundle extras;
    public EditText authNameInput;
    public TextView hintView;
    public EditText accountEdit;
    public Button authIdNumberClearPanel;
    public Button confirmButton;
    public UserAutoViewAdapter userAdapter;
    public ViewUtils.CaptchaTimer rigCaptchaTimer;
    public Button buttonPasswordLogin;
    public AccountMapStore accountMapStore;
    public View loadingView2;
    public Button buttonDelete2;
    public List<String> phoneList;
    public View loginPanel;
    public LoginCallback apiHelper;
    public Map<String, String> accountMap;
    public View registerPanel;
    public ImageView logoView;
    public View couponLayout;
    public PopupWindow popupWindow;
    public View captchaPanel;
    public RelativeLayout rootLayout;
    public View accountPanel;
    public TextView countryNameText;
    public View codePanel2;
    public AsyncTaskHelper countryPopHelper;
    public View accountPanel2;
    public Button antiSubmitButton;
    public EditText passwordEdit;
    public View bindStepPanel;
    public TextView agreementView2;
    public ObraTixAuth pendingAuth;
    public EditText phoneInput;
    public View captchaImageView;
    public TextView antiSecondText;
    public EditText passwordEdit2;
    public View captchaInput;
    public EditText passwordInput2;
    public View agreementPanel;
    public View authSecondLayout;
    public TextView textWelcome;
    public View agreementCheck;
    public LinearLayout authFirstLayout;
    public Button submitButton;
    public View captchaPanel2;
    public Button buttonLoginAgain2;
    public View bottomPanel;
    public View titleIcon;
    public View antiIndulgenceLayout;
    public boolean backHandled = false;
    /**
     * This default is always replaced in onCreate by the SdkConfig value.
     */
    public boolean agreementChecked = true;
    public boolean isFirstLaunch = true;
    public boolean isLoading = false;
    /**
     * -1 means no login is waiting on the agree button, so it uses the bind state instead.
     */
    public int loginState = -1;
    public boolean agreeChecked = false;
    public boolean autoLoginPending = false;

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
        accountPanel2 = (View) findViewById(ResIds.ViewIds.accountPanel2);
        bindStepPanel = (View) findViewById(ResIds.ViewIds.bindStepPanel);
        captchaImageView = (View) findViewById(ResIds.ViewIds.captchaImageView);
        captchaInput = (View) findViewById(ResIds.ViewIds.captchaInput);
        agreementPanel = (View) findViewById(ResIds.ViewIds.agreementPanel);
        agreementCheck = (View) findViewById(ResIds.ViewIds.agreementCheck);
        captchaPanel2 = (View) findViewById(ResIds.ViewIds.captchaPanel2);
        bottomPanel = (View) findViewById(ResIds.ViewIds.bottomPanel);
        antiIndulgenceLayout = findViewById(ResourceUtils.getId(context, "obratix_antiIndulgenceLayout"));
        antiIndulgenceRemindLayout = (View) findViewById(ResourceUtils.getId(context, "obratix_antiIndulgenceRemindLayout"));
        antiFirstLayout = findViewById(ResourceUtils.getId(context, "obratix_antiFirstLayout"));
        appleTouristLayout = findViewById(ResourceUtils.getId(context, "obratix_appleTouristLayout"));
        appleBindLayout = findViewById(ResourceUtils.getId(context, "obratix_appleBindLayout"));
        appleBindSuccessLayout = (View) findViewById(ResourceUtils.getId(context, "obratix_appleBindSuccessLayout"));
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

        touristSpaceView = (View) findViewById(ResourceUtils.getId(context, "obratix_space_tourist"));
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
        editAccount.setOnTouchListener(new ViewUtils.TouchListener(phoneInput, buttonDelete));
        editAccount.setOnFocusChangeListener(new ViewUtils.FocusChangeListener(buttonDelete));
        editCaptcha.setOnFocusChangeListener(new ViewUtils.FocusChangeListener(buttonDelete));

        MaskTransformationMethod Mask2 = new MaskTransformationMethod();
        editAccount.setTransformationMethod(Mask2);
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
}
