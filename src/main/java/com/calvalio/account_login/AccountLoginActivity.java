/*
 * Runs the account-and-password login screen. The init methods look up views by resource name,
 * attach the tracking text watchers, the shared click listener and the show-password toggle, and
 * swap the title logo for a small text title. A click on the login button records which field was
 * empty, then passes both fields and securityService to the presenter, which reports back through
 * showLoginSuccess or showError. Those callbacks call userInfoService and routeProcessService, so
 * the injected services must be set before a login answer arrives. Each non-empty method first
 * asks PatchProxy and returns early when it reports isSupported.
 */
package com.calvalio.account_login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.jigsaw.Jigsaw;
import com.base.router.launcher.Router;
import com.calvalio.account_login.mvp.AccountLoginPresenter;
import com.calvalio.account_login.mvp.AccountLoginView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.constants.EventType;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.track.TrackLogger;
import com.calvalio.base.track.TrackParams;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.HashMap;

public class AccountLoginActivity extends BaseActivity<AccountLoginPresenter> implements AccountLoginView {

    /**
     * Passed to the PatchProxy calls of this class; the anonymous listeners declare their own
     * separate copies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView loginButton;
    public ImageView backButton;
    public ImageView closeButton;
    public ImageView logoView;
    public LinearLayout smallTitleLayout;
    public TextView smallTitleText;
    public TextView forgotPwdText;
    public TextView regAccountText;
    public EditText accountInput;
    public EditText passwordInput;
    public CheckBox showPasswordCheckBox;

    /**
     * One-shot flags that nothing here resets, so input_account and input_password are tracked
     * only on the first edit of each field for this activity instance.
     */
    public boolean accountEdited = false;
    public boolean passwordEdited = false;

    /**
     * Set by the Router autowiring from route paths; login passes this on, and the result
     * callbacks call the other two services without null checks.
     */
    public ISecurityService securityService;

    public RouteProcessService routeProcessService;

    public UserInfoService userInfoService;

    @Override
    public int initLayout() {
        // When PatchProxy reports isSupported, its boxed result is returned as the layout id and
        // the resource lookup is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11748, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        return ResourceUtil.getLayoutId(mContext, "gsc_activity_account_login");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11749, new Class[0], void.class).isSupported) {
            return;
        }

        // findViewById returns null for an id absent from the layout, and these fields are
        // dereferenced without checks below and in initEvent and initTitle.
        loginButton = findViewById(ResourceUtil.getId(mContext,"tv_gsc_account_login"));
        backButton = findViewById(ResourceUtil.getId(mContext,"iv_gs_title_back"));
        closeButton = findViewById(ResourceUtil.getId(mContext,"iv_gs_title_close"));
        logoView = findViewById(ResourceUtil.getId(mContext,"iv_gs_title_logo"));
        smallTitleLayout = findViewById(ResourceUtil.getId(mContext,"ll_gs_title_logo_small"));
        smallTitleText = findViewById(ResourceUtil.getId(mContext,"tv_gs_title_logo_small"));
        forgotPwdText = findViewById(ResourceUtil.getId(mContext,"tv_gsc_forgot_pwd"));
        regAccountText = findViewById(ResourceUtil.getId(mContext,"tv_gsc_reg_account"));
        accountInput = findViewById(ResourceUtil.getId(mContext,"et_gsc_account"));
        passwordInput = findViewById(ResourceUtil.getId(mContext,"et_gsc_account_pwd"));
        showPasswordCheckBox = findViewById(ResourceUtil.getId(mContext,"cb_gsc_pwd"));

        // The watchers only feed tracking; they neither validate nor change the text.
        accountInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 11760, new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }

                // The first change of any kind, a typed key, paste or deletion, sets the flag and
                // logs; later changes skip the event.
                if(!accountEdited) {
                    accountEdited = true;
                    TrackLogger.trackProductWithType("account_login", "input_account", EventType.CLICK, null);
                }
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 11761, new Class[]{Editable.class}, void.class).isSupported) {
                    return;
                }

                // Same one-shot rule as the account field, with its own flag, so each field logs
                // independently.
                if(!passwordEdited) {
                    passwordEdited = true;
                    TrackLogger.trackProductWithType("account_login", "input_password", EventType.CLICK, null);
                }
            }
        });
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11750, new Class[0], void.class).isSupported) {
            return;
        }
        // The five views share the inherited clickListener; onCustomClicks below distinguishes
        // these same resource ids.
        loginButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        regAccountText.setOnClickListener(clickListener);
        forgotPwdText.setOnClickListener(clickListener);
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, Byte.valueOf(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                        false, 11762, new Class[]{CompoundButton.class, boolean.class}, void.class).isSupported) {
                    return;
                }
                // A checked box masks the text with TYPE_TEXT_VARIATION_PASSWORD and an unchecked
                // box shows it with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD; the entered text itself
                // is kept.
                passwordInput.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
        });
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11754, new Class[0], void.class).isSupported) {
            return;
        }

        // Relies on initView having already looked up logoView, smallTitleLayout and
        // smallTitleText.
        logoView.setVisibility(View.GONE);
        smallTitleLayout.setVisibility(View.VISIBLE);
        smallTitleText.setText( ResourceUtil.getStringId(mContext,"gsc_string_account_login"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11752, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        // Ids are resolved by name at click time; a view matching none of the five names falls
        // through with no action.
        if (v.getId() == (ResourceUtil.getId(mContext,"iv_gs_title_back"))) {

           // The title back button reuses onBackPressed, so it is tracked and routed exactly like
           // the system back key.
           onBackPressed();
        } else if (v.getId() == (ResourceUtil.getId(mContext,"iv_gs_title_close"))) {

            //关闭事件埋点
            TrackLogger.trackProductWithType("account_login", "close", EventType.CLICK, null);
            // The close event is tracked before the close callback runs.
            callback2GameClose();

        } else if (v.getId() == (ResourceUtil.getId(mContext,"tv_gsc_account_login"))) {

            //确认事件埋点
            TrackParams params = new TrackParams();
            // The account is checked first, so with both fields empty the event carries code 0;
            // code 1 means account filled but password empty, and result 1 with no code means both
            // were filled. Example: account "abc" and password "" give result 0, code 1.
            if(TextUtils.isEmpty(accountInput.getText().toString())){
                params.addParam("result","0")
                        .addParam("code","0");
            }else if(TextUtils.isEmpty(passwordInput.getText().toString())){
                params.addParam("result","0")
                        .addParam("code","1");

            }else{
                params.addParam("result","1");
            }

            // The login request below is sent even when a field is empty; the params only record
            // which case occurred.
            TrackLogger.trackProductWithType("account_login", "confirm", EventType.CLICK, params.getParams());
            //调用登录接口
            mPresenter.login(accountInput.getText().toString(), passwordInput.getText().toString(), securityService,null, 0, this);

        } else if (v.getId() == (ResourceUtil.getId(mContext,"tv_gsc_reg_account"))) {

            //注册账号事件埋点
            TrackLogger.trackProductWithType("account_login", "register", EventType.CLICK, null);
            Router.getInstance().build("/gsc_phone_reg_library/RegPhoneActivity").navigation(this);

        } else if (v.getId() == (ResourceUtil.getId(mContext,"tv_gsc_forgot_pwd"))) {

            //忘记密码事件埋点
            TrackLogger.trackProductWithType("account_login", "forget_password", EventType.CLICK, null);
            // The Jigsaw container is used only when a view config exists and isOpen is true; it
            // gets the plain forgot-password route as rollback_path, otherwise that route is
            // opened directly.
            if(Jigsaw.getInstance().getViewConfig() != null && Jigsaw.getInstance().getViewConfig().isOpen()){
                Router.getInstance().build("/gsc_jigsaw/ContainerActivity")
                        .withString("rollback_path","/gsc_pwd_forgot_library/ForgotPwdSelectActivity")
                        .withString("page_name","forget")
                        .navigation(this);
            }else{
                Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdSelectActivity").navigation(this);
            }
        }
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11747, new Class[0], void.class).isSupported) {
            return;
        }
        // The start and page events follow every resume, so coming back from the register or
        // forgot-password screens logs them again.
        super.onResume();

        TrackLogger.trackProductWithType("account_login", "start", EventType.API, null);
        TrackLogger.trackProductWithType("account_login", "page", EventType.VIEW, null);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11753, new Class[0], void.class).isSupported) {
            return;
        }

        TrackLogger.trackProductWithType("account_login", "back", EventType.CLICK, null);
        // super.onBackPressed is never called; after finishAll the phone-login route is opened
        // instead of the default back behaviour.
        finishAll();
        Router.getInstance().build("/gsc_phone_login_library/PhoneLoginActivity").navigation(this);
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11751, new Class[0], void.class).isSupported) {
            return;
        }
        // The presenter gets pageName and serviceName before bindView, so both are set before it
        // holds this view.
        super.setPresenter();
        mPresenter = new AccountLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void showLoginSuccess(UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11755, new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }

        //埋点统计
        trackData("login", false, "2", "1");
        //增加登录详情相关埋点
        logData("login", "account_login", "1", model, model.code, model.message);

        // model is dereferenced by the logData call above, so a null model throws before this
        // point; finishAll runs before the user info is stored and notifyFinish is called.
        finishAll();

        //登录信息
        userInfoService.setUserInfo(model);
        //上报拿到的用户信息
        routeProcessService.notifyFinish();
    }

    @Override
    public void showError(UserInfoModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11756, new Class[]{UserInfoModel.class}, void.class).isSupported) {
            return;
        }

        //埋点统计
        trackData("login", false, "2", "2");
        //增加登录详情相关埋点
        logData("login", "account_login", "0", model, model.code, model.custom_message);

        // Codes 500001 and 500031 store the model and call notifyFinish like a success, but
        // without finishAll; 500051 does the same only when message is non-empty. 500101 opens the
        // waiting-period screen with the model as a parcelable. Any other code, null included,
        // only toasts custom_message. Example: code "500051" with an empty message shows the
        // toast.
        if (TextUtils.equals(String.valueOf(500001), model.code)) {
            userInfoService.setUserInfo(model);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500031), model.code)) {

            userInfoService.setUserInfo(model);
            routeProcessService.notifyFinish();

        } else if ((TextUtils.equals(String.valueOf(500051), model.code)) && !TextUtils.isEmpty(model.message)) {

            userInfoService.setUserInfo(model);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), model.code)) {

            // navigation() is called here without a context, unlike the other routes in this
            // class.
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", model)
                    .navigation();
        } else {
            // 弹出错误信息
            ToastUtils.showToast(model.custom_message);
        }

    }

    /**
     * Wraps type and result in a map and forwards them to the six-argument trackData with a fixed
     * library name, page name and "3"; isSuccess passes through unchanged. Example: showError's
     * call with "login", false, "2", "2" sends data {type=2, result=2}.
     */
    public final void trackData(String eventId, boolean isSuccess, String type, String result) {
        if (PatchProxy.proxy(new Object[]{eventId, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), type, result}, this, changeQuickRedirect,
                false, 11758, new Class[]{String.class, boolean.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        HashMap<String,String> data = new HashMap<>();
        data.put("type", type);
        data.put("result", result);
        trackData("gsc_account_login_library", "account_login", eventId, isSuccess, "3", data);
    }

}
