package com.obratix.android.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obratix.android.ErrorMessages;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.model.AccountModel;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.model.UserStore;
import com.obratix.android.model.UserinfoCache;
import com.obratix.android.utils.AsyncTaskHelper;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResIds;
import com.obratix.android.utils.ResourceUtils;
import com.obratix.android.utils.SdkCleaner;
import com.obratix.android.utils.ViewUtils;
import com.obratix.android.widget.UserAutoViewAdapter;
import org.json.JSONObject;

/**
 * 登录注册流程
 */

public class Login_RegActivity extends BaseActivity {
    private static final int LOGIN_MODE_NORMAL = 0;
    /**
     * Starts at -1 until showLoginAuthSubmit or setLoginState assigns it.
     */
    public int loginState = -1;
    /**
     * Starts true; onDestroy sends an error result while it is still true.
     */
    public boolean active = true;
    public int accountMode;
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
    private static final int APPLE_BIND_PAGE = 17;  //苹果绑定页
    private static final int APPLE_TOURIST_PAGE = 16;  //苹果-游客绑定页

    // 登陆类型
    public int loginType;
    // 记录登录注册页面状态
    public int pageState;
    public Button loginButton;
    public Button loginButton2;
    public Button registerButton;
    public ViewUtils.SimpleCountDownTimer countDownTimer;
    public CountDownTimer codeTimer;
    public View agreementContainer;
    public View agreementCheck;
    public Button submitButton;
    public Button submitButton2;
    public TextView agreementView2;
    public View antiIndulgenceLayout;
    public TextView textAgreeDetail;
    public RelativeLayout rootLayout;
    public View loginPanel; // 登录的主体部分
    public View captchaImageView;
    public View antiFirstLayout;
    public View captchaInput;
    public View captchaPanel;
    public TextView appleRegText;
    public EditText accountEdit; // 账户编辑框
    public ImageView arrowView;
    public View registerPanel; // 注册的主体部分
    public View bottomPanel;
    public View agreementPanel;
    public View loadingView, loadingView2;
    public View appleBindLayout; //苹果账号绑定
    public View appleTouristLayout; //苹果游客绑定
    public View codePanel2;
    public View bindStepPanel;
    public Context appContext;
    public UserStore authInfo;
    public View couponPanel;
    public View couponLayout;
    public EditText passwordInput2;
    public Button backupButton;
    public Button buttonConfirm;
    public ImageButton backButton, closeButton, backButton3; // 返回按钮 关闭按钮
    public TextView titleText, titleText2; // 标题
    public UserinfoCache userinfoCache;
    public ObraTixAuth auth;
    public View accountPanel3;
    public Button appleBindButton;
    public EditText captchaEdit2;
    public EditText appleNameInput;   //苹果登录页面用户名输入框
    public EditText applePasswordInput; //苹果登录页面密码输入框
    public TextView appleFindPwdText;   //苹果绑定找回密码
    public TextView couponTitleText;
    public TextView textSubtitleTwo;
    public ImageView appleMoreUsers;    //苹果登录页面更多用户
    public AccountModel accountModel;
    public ImageButton appleClearButton;
    /**
     * Chooses which action each control on the Apple tourist page performs.
     */
    public boolean autoLoginPending = false;
    public AsyncTaskHelper countryPopHelper;
    public int loginMode;
    public UserAutoViewAdapter accountAdapter;
    public PopupWindow popupWindow;
    public ObraTixAuth pendingAuth;
    public Button actionButton;
    public UserParcelable userParcel;
    public TextView forgotPasswordText;
    public TextView textLoginTip;
    public ImageView successIcon;
    public Animation outAnimation;
    public Animation inAnimation;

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
        activity.refreshAccessToken(auth, out);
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
}
