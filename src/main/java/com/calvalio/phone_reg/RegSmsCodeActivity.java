package com.calvalio.phone_reg;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.account_login.SmsCodeBaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.phone_reg.mvp.PhoneRegPresenter;
import com.calvalio.phone_reg.mvp.PhoneRegView;

/**
 * Second step of phone registration: the code sent to mobile registers the account and logs in.
 */
public class RegSmsCodeActivity extends SmsCodeBaseActivity<PhoneRegPresenter> implements PhoneRegView {
    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_reg_code");
    }

    @Override
    public void initView() {
        initCode("tv_gsc_sms_get_reg_code", "tv_gsc_sms_reg_phone", "tv_gsc_sms_reg_submit", "et_gsc_sms_reg_code");
    }

    @Override
    public void initTitle() {
        smallTitle("gsc_string_sms_input");
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        presenter(new PhoneRegPresenter()).bindView(this);
    }

    @Override
    public void submit(String code) {
        mPresenter.submitRegister(mobile, countryCode, captchaKey, code);
    }

    @Override
    public void resend() {
        mPresenter.sendVerifyCode("login", mobile, countryCode, true);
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
