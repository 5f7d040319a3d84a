package com.obratix.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bilibili.baseconnect.BaseSDKConnectManager;
import com.obratix.android.api.ObraTixAuth;
import com.obratix.android.api.SdkConfig;
import com.obratix.android.api.LoginReport;
import com.obratix.android.InputValidator;
import com.obratix.android.callbacklistener.SimpleTaskCallBackListener;
import com.obratix.android.helper.LoginResultHelper;
import com.obratix.android.model.AccountModel;
import com.obratix.android.model.AccountPasswordStore;
import com.obratix.android.model.Coupon;
import com.obratix.android.model.LoginRecordStore;
import com.obratix.android.model.SdkFlags;
import com.obratix.android.model.TouristInfoStore;
import com.obratix.android.model.TouristUserParceable;
import com.obratix.android.model.UNamePwdMap;
import com.obratix.android.model.UserParcelable;
import com.obratix.android.model.UserStore;
import com.obratix.android.utils.DialogUtils;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResIds;
import com.obratix.android.utils.ResourceUtils;
import com.obratix.android.utils.SdkCleaner;
import com.obratix.android.utils.ToastUtils;
import com.obratix.android.widget.UserAutoViewAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class Login_RegActivity extends BaseActivity {

    public static int licenseRequestCode = 9001;

    // UI components
    public Button loginButton;
    public View contentView;
    public Button registerButton;
    public TextView titleText;
    public ImageButton backButton;
    public TextView hintText;
    public Animation inAnimation;
    public ImageButton closeButton;
    public Animation outAnimation;
    public EditText captchaEdit;
    public ImageButton clearButton;
    public Button backupButton;
    public Button submitButton;
    public View loginPanel;
    public ImageView logoView;
    public PopupWindow popupWindow;
    public TextView agreementText;
    public EditText accountInput;
    public EditText passwordInput;
    public Button confirmButton;

    // State and data
    public LoginReport apiReporter;
    public String account;
    public String password;
    public Context context;
    public UserStore userStore;
    public int loginType;
    public UserParcelable currentUser;
    public int pageState;
    public int callingPid;
    public TouristInfoStore limitInfo;
    public ObraTixAuth auth;
    public AccountModel accountModel;
    public UserAutoViewAdapter accountAdapter;
    public AccountPasswordStore accountMapStore;
    public List<String> accountHistory;
    public Map<String, String> accountMap;
    public ObraTixAuth pendingAuth;
    public LoginRecordStore licenseStore;
    public boolean agreeChecked = false;
    public boolean isFirstLaunch = true;
    public int loginState = -1;
    public boolean active = true;
    public boolean autoLoginPending = false;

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
}
