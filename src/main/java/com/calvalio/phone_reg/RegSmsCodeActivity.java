package com.calvalio.phone_reg;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.account_login.SmsCodeBaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.phone_reg.mvp.PhoneRegPresenter;
import com.calvalio.phone_reg.mvp.PhoneRegView;

/**
 * Second step of phone registration: the code sent to mobile registers the account and logs in.
 */
public class RegSmsCodeActivity extends SmsCodeBaseActivity<PhoneRegPresenter> implements PhoneRegView {
    public EditText codeInput;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_reg_code");
    }

    @Override
    public void initView() {
        codeInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_sms_reg_code"));
        initCode("tv_gsc_sms_get_reg_code", "tv_gsc_sms_reg_phone");
    }

    @Override
    public void initEvent() {
        listen("tv_gsc_sms_reg_submit", "tv_gsc_sms_get_reg_code", "iv_gs_title_back", "iv_gs_title_close");
    }

    @Override
    public void initTitle() {
        smallTitle("gsc_string_sms_input");
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter = new PhoneRegPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.bindView(this);
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_sms_reg_submit")) {
            mPresenter.submitRegister(mobile, countryCode, captchaKey, codeInput.getText().toString().trim());
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_sms_get_reg_code")) {
            mPresenter.sendVerifyCode("login", mobile, countryCode, true);
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            finish();
        } else {
            callback2GameClose();
        }
    }

    @Override
    public void onSmsSuccess(SmsResModel smsRes) {
        codeSent(smsRes.captcha_key);
    }

    @Override
    public void onSmsFailure(SmsResModel smsRes) {
        ToastUtils.showToast(smsRes.custom_message);
    }

    @Override
    public void onRegisterSuccess(UserInfoModel userInfo) {
        logData("register", "phone_reg", "1", userInfo, userInfo.code, userInfo.message);
        finishAll();
        ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(userInfo);
        ((RouteProcessService) Router.getInstance().build("/auth/login").navigation()).notifyFinish();
    }

    @Override
    public void onRegisterFailure(UserInfoModel userInfo) {
        logData("register", "phone_reg", "0", userInfo, userInfo.code, userInfo.custom_message);
        ToastUtils.showToast(userInfo.custom_message);
    }
}
