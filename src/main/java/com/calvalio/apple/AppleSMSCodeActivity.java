package com.calvalio.apple;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.account_login.SmsCodeBaseActivity;
import com.calvalio.apple.mvp.AppleLoginPresenter;
import com.calvalio.apple.mvp.AppleSmsView;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtil;

/**
 * Binds the phone an Apple account signs in with: the code sent to mobile binds it, then the bind
 * success page logs in.
 */
public class AppleSMSCodeActivity extends SmsCodeBaseActivity<AppleLoginPresenter> implements AppleSmsView {
    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_sms");
    }

    @Override
    public void initView() {
        initCode("tv_gsc_apple_sms_get_code", "tv_gsc_apple_sms_phone", "tv_gsc_apple_bind_submit", "et_gsc_apple_sms_code");
    }

    @Override
    public void initTitle() {
        smallTitle("gsc_string_apple_phone");
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        presenter(new AppleLoginPresenter()).attachBindView(this);
    }

    @Override
    public void submit(String code) {
        mPresenter.bindPhone(mobile, countryCode, captchaKey, code, userInfo == null ? "" : userInfo.openId);
    }

    @Override
    public void resend() {
        mPresenter.sendSmsCode("login", mobile, countryCode, true);
    }

    @Override
    public void onUserInfoSuccess(UserInfoModel model) {
        logData("bind", "apple_bind", "1", model, model.code, model.message);
        Router.getInstance().build("/gsc_apple_library/AppleBindSuccessActivity")
                .withString("mobile", mobile)
                .withParcelable("model", model)
                .navigation(this);
    }

    @Override
    public void onUserInfoFailure(UserInfoModel model) {
        logData("bind", "apple_bind", "0", model, model.code, model.custom_message);
        ToastUtils.showToast(model.custom_message);
    }
}
