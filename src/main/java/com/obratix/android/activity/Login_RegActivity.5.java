package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bilibili.baseconnect.BaseSDKConnectManager;
import com.obratix.android.SdkTasks;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.LoginReport;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.helper.LoginResultHelper;
import com.obratix.android.model.Coupon;
import com.obratix.android.model.SdkFlags;
import com.obratix.android.utils.CamouflagePasswordTransformationMethod;
import com.obratix.android.utils.InputUtils;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResIds.AnimIds;
import com.obratix.android.utils.ResIds.ViewIds;
import com.obratix.android.utils.SdkCleaner;
import com.obratix.android.utils.ToastUtils;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the login and registration pages in one layout and switches between them by changing panel
 * visibility. pageState records the page on screen and picks the slide animation for the next
 * switch. The methods here set 1 (phone register), 2 (bind account), 6 (account register), 7
 * (forgot password) and 11 (security bind).
 */
public class Login_RegActivity extends BaseActivity {
    public Button loginButton;
    public View agreementPanel;
    public View antiFirstLayout;
    public View appleBindLayout;
    public Button loginButton3;
    public View antiIndulgenceRemindLayout;
    public View appleTouristLayout;
    public ImageButton backButton;
    public TextView validateTextview;
    public ImageButton closeButton;
    public TextView codeLabel;
    public TextView titleText2;
    public TextView actionSMSView;
    public Animation inAnimation;
    public ImageButton clearButton;
    public Animation outAnimation;
    public ImageButton emailButton;
    public LoginReport apiReporter;
    public ImageButton buttonMore;
    public EditText editAccount;
    public ImageView successIcon;
    public String account;
    public EditText editCaptcha;
    public ImageView arrowView;
    public String password;
    public TextView agreementView;
    public TextView accountText;
    public EditText smsCodeEdit;
    public EditText captchaEdit;
    public View codePanel;
    public EditText editMailInput;
    public View couponPanel;
    public EditText confirmPwdInput;
    public ImageButton buttonClearNewPassword;
    public TextView captchaTipText;
    public ImageButton buttonShowPassword;
    public Button buttonSubmitTwo;
    public Button buttonRetry;
    public CountDownTimer codeTimer;
    public Context context;
    public int loginMode;
    public Button confirmButton;
    public int pageState;
    public Button buttonAgree;
    public int loginType;
    public int callingPid;
    public ImageButton backButton3;
    public ObraTixAuth auth;
    public EditText authNameInput;
    public JSONObject resultJson;
    public EditText accountEdit;
    public Button backupButton;
    public Button registerButton;
    public View loadingView2;
    public List<String> accountHistory;
    public View loginPanel;
    public View registerPanel;
    public View captchaPanel;
    public RelativeLayout rootLayout;
    public View appleBindSuccessLayout;
    public View codePanel2;
    public View accountPanel;
    public EditText passwordEdit;
    public View bindStepPanel;
    public EditText phoneInput;
    public View captchaImageView;
    public View captchaInput;
    public EditText passwordEdit2;
    public EditText authIdNumberEdit;
    public View smsLoginPanel;
    public View passwordLoginPanel;
    public View captchaPanel2;
    public View bottomPanel;
    public View contentView;
    public boolean agreeChecked = false;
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
        smsCodeEdit.setText("");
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
}
