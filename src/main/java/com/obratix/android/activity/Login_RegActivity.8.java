package com.obratix.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bilibili.baseconnect.BaseSDKConnectManager;
import com.obratix.android.ErrorMessages;
import com.obratix.android.InputValidator;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.LoginReport;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.CaptchResultModel;
import com.obratix.android.model.SdkFlags;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.model.UserStore;
import com.obratix.android.model.UserinfoCache;
import com.obratix.android.utils.CommonUtils;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResourceIds;
import com.obratix.android.utils.ResourceUtils;
import com.obratix.android.utils.SdkCleaner;
import com.obratix.android.utils.ToastUtils;
import com.obratix.android.widget.CheckBoxAgreeLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class Login_RegActivity extends BaseActivity {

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
        overlayView.setVisibility(View.VISIBLE);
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

    public Button loginButton;
    public View appleBindLayout;
    public View appleBindSuccessLayout;
    public ImageButton backButton;
    public TextView titleText;
    public ImageButton closeButton;
    public TextView titleText2;
    public Animation inAnimation;
    public ImageButton clearButton;
    public Animation outAnimation;
    public LoginReport apiReporter;
    public ImageView successIcon;
    public ImageView arrowView;
    public TextView accountText;
    public CheckBoxAgreeLayout agreementLayout2;
    public ImageView captchaImage;
    public Context context;
    // States
    public int pageState;
    public UserParcelable userInfo;
    public TextView appleSuccessText;
    public int loginType;
    public TouristUserParceable touristUser;
    public Button appleBindConfirmButton;
    public UserStore limitInfo;
    public ImageButton clearButton2;
    public UserinfoCache userinfoCache;
    public ObraTixAuth auth;
    public Button confirmButton;
    public CountDownTimer countDownTimer;
    public View overlayView;
    public List<String> accountHistory;
    public RelativeLayout rootLayout;
    public boolean agreementChecked = true;
    public int pendingErrorCode = -1;
    public ObraTixAuth boundAuth = null;
    public boolean isTourist = false;

}
