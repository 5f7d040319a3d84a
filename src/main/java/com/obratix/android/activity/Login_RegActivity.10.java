package com.obratix.android.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bilibili.baseconnect.BaseSDKConnectManager;
import com.obratix.android.InputValidator;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.AccountCache;
import com.obratix.android.model.AccountModel;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.Coupon;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.model.UserStore;
import com.obratix.android.utils.ResIds;
import com.obratix.android.utils.ResourceUtils;
import com.obratix.android.utils.ToastUtils;
import com.obratix.android.utils.ViewHelper;
import com.obratix.android.utils.ViewHelper.ClickListener;
import com.obratix.android.widget.UserAutoViewAdapter;
import java.util.HashMap;
import java.util.Locale;

public class Login_RegActivity extends BaseActivity {
    public View antiFirstLayout;
    public TextView authIdGotoText;
    public TextView antiTipText;
    public TextView authTxt;
    public Button backupButton;
    public EditText authNameEdit;
    public View antiIndulgenceRemindLayout;
    public ImageButton authNameDelButton;
    public TextView couponTitleText;
    public ImageButton backButton;
    public EditText authIdNumberEdit;
    public TextView titleText;
    public ImageButton closeButton;
    public ImageButton authIdNumberDelButton;
    public TextView agreementView;
    public TextView titleText2;
    public Button buttonNext;
    public Animation inAnimation;
    public Animation outAnimation;
    public ImageView successIcon;
    public ImageView arrowView;
    public String password;
    public EditText captchaEdit1;
    public View codePanel;
    public View accountPanel3;
    public ImageView captchaImage;
    public EditText captchaEdit2;
    public Context context;
    public Button submitButton;
    public int pageState;
    public int loginType;
    public UserStore limitInfo;
    public TextView antiRemindText;
    public Button antiRemindSubmit;
    public ObraTixAuth auth;
    public AccountCache accountCacheReader;
    public EditText phoneEditNew;
    public Button buttonEnter;
    public Button confirmButton;
    public UserAutoViewAdapter accountAdapter;
    public ViewHelper.CaptchaTimer captchaTimer;
    public View loadingView2;
    public int captchaType;
    public View loginPanel;
    public int accountMode;
    public View registerPanel;
    public View couponLayout;
    public View captchaPanel;
    public RelativeLayout rootLayout;
    public View couponPanel;
    public View codePanel2;
    public View bindStepPanel;
    public TextView agreementView2;
    public ObraTixAuth pendingAuth;
    public View bottomPanel;
    public View phonePanel;
    public EditText entryKeyInput;
    public View authSecondLayout;
    public LinearLayout authFirstLayout;
    public Button loginButton;
    public TextView authNameLabel;
    public View tipLayout;
    public TextView authTypeText;
    public View headerView;
    public Button authUpdateButton;
    public boolean agreeChecked = false;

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
                // A null ctoken is sent as "" so the fetch call never sees null.
                doGetCaptcha(Login_RegActivity.getAvatarImage(Login_RegActivity.this), model.getCtoken() != null ? model.getCtoken() : "");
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
    public static void reportCustomEvent2(String event) {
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
        String sb = new StringBuilder().append(userParcelable.uid_long).toString();
        InputValidator.RealNameRequest.submit(sb, str, str2, captchaModel, new SimpleTaskCallBackListener(this.context) {
            @Override
            public void onFailed(Bundle bundle) {
                String string = bundle.getString("message");
                int i = bundle.getInt("e_code", -1);
                String str = "";
                // Bundle.getString returns null for a missing key rather than throwing. So str
                // ends up null when the server sent no alert message, and stays "" only if the
                // read throws.
                try {
                    str = bundle.getString("limit_alert_message");
                } catch (Throwable th) {
                }
                // These four codes all forward the code and alert text to reportResult, whatever
                // message came with them.
                if (i == 500034) {
                    Login_RegActivity.reportResult(Login_RegActivity.this, i, str);
                } else if (i == 500035) {
                    Login_RegActivity.reportResult(Login_RegActivity.this, i, str);
                } else if (i == 500037) {
                    Login_RegActivity.reportResult(Login_RegActivity.this, i, str);
                } else if (i == 500038) {
                    Login_RegActivity.reportResult(Login_RegActivity.this, i, str);
                } else if (i == 200000) {
                    Login_RegActivity.this.startCaptcha(false, 5562);
                } else if (i == 200001) {
                    Login_RegActivity.this.startCaptcha(true, 5562);
                } else {
                    ToastUtils.show(Login_RegActivity.getContext(Login_RegActivity.this), string);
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

}
