package com.obratix.android.activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bilibili.baseconnect.BaseSDKConnectManager;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.LoginReport;
import com.obratix.android.InputValidator;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.model.CaptchModel;
import com.obratix.android.model.SdkFlags;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UNamePwdMap;
import com.obratix.android.model.UserinfoCache;
import com.obratix.android.model.UserStore;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.AsyncTaskHelper;
import com.obratix.android.utils.BuvidCache;
import com.obratix.android.utils.ClickUtils;
import com.obratix.android.utils.SdkCleaner;
import com.obratix.android.utils.ToastUtils;
import com.obratix.android.widget.CheckBoxAgreeLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class Login_RegActivity extends BaseActivity

{
    public ObraTixAuth auth, pendingAuth, boundAuth = null;
    public AsyncTaskHelper countryPopHelper;
    public RelativeLayout rootLayout;
    public Context context;
    public String captchaKey = "";
    public View appleBindLayout, appleBindSuccessLayout, antiIndulgenceRemindLayout;
    public Button buttonAgree;
    public View topLayout;
    public View contentLayout;
    public ImageButton backButton;
    public ImageButton closeButton;
    public ImageButton clearAccountButton;
    public ImageButton clearPasswordButton;
    public ImageButton showPasswordButton;
    public TextView titleText;
    public TextView tipsText;
    public TextView agreementText;
    public CheckBoxAgreeLayout agreeLayout;
    public EditText accountInput;
    public EditText codeInput;
    public Button loginButton;
    public Button registerButton;
    public Button sendCodeButton;
    public int pageState;
    public int subPageState;
    public UserStore userStore;
    public UserinfoCache userinfoCache;
    public List<String> accountList;
    public Map<String, String> needCaptchaMap = new HashMap<>();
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
                        if (inputView == Login_RegActivity.getPasswordConfirmInput(Login_RegActivity.this)) {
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
}
