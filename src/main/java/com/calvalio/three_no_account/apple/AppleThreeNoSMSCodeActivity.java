package com.calvalio.three_no_account.apple;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.account_login.SmsCodeBaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.three_no_account.model.SmsResModel;
import com.calvalio.three_no_account.mvp.ThreeNoPhoneBindPresenter;
import com.calvalio.three_no_account.mvp.ThreeNoPhoneBindView;

/**
 * Binds a phone to an Apple account without one: the code sent to mobile binds it, then the
 * success page goes on.
 */
public class AppleThreeNoSMSCodeActivity extends SmsCodeBaseActivity<ThreeNoPhoneBindPresenter> implements ThreeNoPhoneBindView {
    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_sms_no_three");
    }

    @Override
    public void initView() {
        initCode("tv_gsc_apple_sms_get_code", "tv_gsc_apple_sms_phone", "tv_gsc_apple_bind_submit", "et_gsc_apple_sms_code");
    }

    @Override
    public void initTitle() {
        smallTitle("gsc_string_bind_phone");
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        presenter(new ThreeNoPhoneBindPresenter()).attachBindView(this);
    }

    @Override
    public void submit(String code) {
        mPresenter.bindPhone(userInfo.access_key, userInfo.uid, mobile, countryCode, captchaKey, code);
    }

    @Override
    public void resend() {
        mPresenter.sendSmsCode("bind_tel", mobile, countryCode);
    }

    @Override
    public void onSmsCodeSent(SmsResModel sms) {
        codeSent(sms.captcha_key);
    }

    @Override
    public void onSmsCodeError(SmsResModel sms) {
        ToastUtils.showToast(sms.custom_message);
    }

    @Override
    public void onBindSuccess(UserInfoModel model) {
        logData("bind", "phone_bind", "1", model, model.code, model.message);
        Router.getInstance().build("/gsc_three_no_account_library/ThreeNoSuccessActivity")
                .withParcelable("model", model).navigation(this);
    }

    @Override
    public void onBindError(UserInfoModel model) {
        logData("bind", "phone_bind", "0", userInfo, model.code, model.custom_message);
        ToastUtils.showToast(model.custom_message);
    }
}
