/*
 * Account-and-password re-login screen: the user types a password for an account prefilled from
 * the injected UserInfoModel and submits it through AccountLoginPresenter. setPresenter creates
 * and attaches the presenter, initView binds views, initEvent wires clicks and fills the account
 * field, and onCustomClicks dispatches by view id to login, password recovery, SMS re-login or
 * closing. The presenter answers through onLoginSuccess or showError. Depending on the result
 * code, these store the returned user and notify routeProcessService, open another screen, or show
 * a toast. Each step is tracked through trackLoginEvent.
 */
package com.calvalio.login_failure;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.calvalio.login_failure.mvp.AccountLoginPresenter;
import com.calvalio.login_failure.mvp.AccountLoginView;

import java.util.HashMap;

public class AgainLoginActivity extends BaseActivity<AccountLoginPresenter> implements AccountLoginView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView backIcon, closeIcon, titleLogoIcon;
    public LinearLayout titleLayout;
    public TextView titleText;
    public EditText accountInput, passwordInput;
    public TextView changePhoneView, forgotPwdView, accountLoginView;
    public CheckBox pwdToggle;
    /**
     * Set by the router injector from the "model" extra; it may be null, and is forwarded as-is to
     * the SMS re-login screen.
     */
    public UserInfoModel userInfo;

    /**
     * Passed to the presenter with each login attempt.
     */
    public ISecurityService securityService;

    /**
     * Both services are injected by router path and used together: the user is stored first, then
     * the finish is announced.
     */
    public UserInfoService userInfoService;
    public RouteProcessService routeProcessService;

    @Override
    public int initLayout() {
        // A supported PatchProxy result supplies the layout id instead; every method here starts
        // with the same early-return guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14835, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_again_login");
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14836, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Records the "relogin" event before any view is bound; trackLoginEvent touches no views,
        // so this order works.
        trackLoginEvent("relogin", false, "");

        accountInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_account_re"));
        passwordInput = (EditText) findViewById(ResourceUtil.getId(mContext, "et_gsc_account_pwd_re"));
        pwdToggle = (CheckBox) findViewById(ResourceUtil.getId(mContext, "cb_gsc_pwd_re"));
        forgotPwdView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_forgot_pwd_re"));
        changePhoneView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_change_phone_re"));
        accountLoginView = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_account_login_re"));
        backIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_back"));
        closeIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_close"));
        titleLogoIcon = (ImageView) findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo"));
        titleLayout = (LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small"));
        titleText = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"));
    }

    @Override
    public void initEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All listeners share the inherited clickListener, and onCustomClicks tells the views
        // apart by resource id.
        accountLoginView.setOnClickListener(clickListener);
        changePhoneView.setOnClickListener(clickListener);
        backIcon.setOnClickListener(clickListener);
        closeIcon.setOnClickListener(clickListener);
        forgotPwdView.setOnClickListener(clickListener);
        accountLoginView.setOnClickListener(clickListener);
        pwdToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 14847, new Class[]{CompoundButton.class, Boolean.TYPE},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Unchecked shows the password as visible text; checked switches to the masked
                // password variation. Only the input type changes, not the text.
                int inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                if (isChecked) {
                    inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                }
                passwordInput.setInputType(inputType);
            }
        });

        // Runs last so that accountInput, bound in initView, is ready.
        initData();
    }

    public final void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14839, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing model leaves the account field empty; a model whose username is null also sets
        // no text.
        accountInput.setText(userInfo != null ? userInfo.username : "");
    }

    @Override
    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleLogoIcon.setVisibility(View.GONE);
        titleLayout.setVisibility(View.VISIBLE);
        titleText.setText(ResourceUtil.getStringId(mContext, "gsc_string_login_re"));
    }

    @Override
    public void onCustomClicks(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14841, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The back icon goes through onBackPressed, so it is tracked as "return" just like the
        // system back key.
        if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            onBackPressed();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            // Close is tracked as a click before callback2GameClose runs.
            trackLoginEvent("close", true, "");
            callback2GameClose();
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_account_login_re")) {
            // The raw field text is sent without local checks; the presenter also gets the
            // security service, null, 0 and this view.
            mPresenter.login(accountInput.getText().toString(), passwordInput.getText().toString(), securityService,
                    null, 0, this);
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_forgot_pwd_re")) {
            Router.getInstance().build("/gsc_pwd_forgot_library/ForgotPwdSelectActivity").navigation(AgainLoginActivity.this);
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_change_phone_re")) {
            // The same userInfo, possibly null, travels on under the "model" key.
            Router.getInstance().build("/gsc_login_failure_library/AgainLoginSmsCodeActivity").withParcelable("model", userInfo)
                    .navigation(AgainLoginActivity.this);
        }
    }

    @Override
    public void setPresenter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super runs first. Then the presenter is built, given this page's pageName and
        // serviceName, and attached to this view before any login can start.
        super.setPresenter();
        mPresenter = new AccountLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachView(this);
    }

    @Override
    public void onLoginSuccess(UserInfoModel entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 14843, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // Result "1" marks success for tracking; logging here uses entity.message, while showError
        // logs custom_message.
        trackLoginEvent("again_login", false, "1");
        logData("again_login", "account_login", "1", entity, entity.code, entity.message);

        // Activities are finished before the user is stored and the route notified; entity must be
        // non-null since its fields are read above.
        finishAll();
        userInfoService.setUserInfo(entity);
        routeProcessService.notifyFinish();
    }

    @Override
    public void showError(UserInfoModel entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 14844, new Class[]{UserInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }

        trackLoginEvent("again_login", false, "2");
        logData("again_login", "account_login", "0", entity, entity.code, entity.custom_message);

        // Codes compare as strings. 500001 or 500031 are stored and finished like a success, and
        // 500051 is too when message is non-empty. 500101 opens the unregister waiting-period
        // screen with the entity. Any other code, including 500051 with an empty message, shows
        // custom_message as a toast.
        if (TextUtils.equals(String.valueOf(500001), entity.code) ||
                TextUtils.equals(String.valueOf(500031), entity.code)) {
            userInfoService.setUserInfo(entity);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500051), entity.code)
                && !TextUtils.isEmpty(entity.message)) {
            userInfoService.setUserInfo(entity);
            routeProcessService.notifyFinish();
        } else if (TextUtils.equals(String.valueOf(500101), entity.code)) {
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", entity)
                    .navigation();
        } else {
            ToastUtils.showToast(entity.custom_message);
        }
    }

    /**
     * Builds the extras and passes them to the inherited trackData with the fixed strings
     * gsc_login_failure_library, account_login and "3". Only the "again_login" action carries
     * extras: trackLoginEvent("again_login", false, "2") sends {type=1, result=2}, while "close"
     * or "return" send an empty map.
     */
    public final void trackLoginEvent(String action, boolean isClick, String type) {
        if (PatchProxy.proxy(new Object[]{action, new Byte(isClick ? (byte) 1 : (byte) 0), type}, this, changeQuickRedirect, false,
                14845, new Class[]{String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        if (TextUtils.equals(action, "again_login")) {
            hashMap.put("type", "1");
            hashMap.put("result", type);
        }

        trackData("gsc_login_failure_library", "account_login", action, isClick, "3", hashMap);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back action runs through super first, and the "return" click is tracked afterward.
        super.onBackPressed();
        trackLoginEvent("return", true, "");
    }
}
