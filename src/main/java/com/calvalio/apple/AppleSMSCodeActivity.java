package com.calvalio.apple;

import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.account_login.SmsCodeBaseActivity;
import com.calvalio.apple.mvp.AppleLoginPresenter;
import com.calvalio.apple.mvp.AppleSmsView;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.login_failure.model.SmsResModel;

/**
 * Binds the phone an Apple account signs in with: the code sent to mobile binds it, then the bind
 * success page logs in.
 */
public class AppleSMSCodeActivity extends SmsCodeBaseActivity<AppleLoginPresenter> implements AppleSmsView {
    public UserInfoModel userInfo;
    public EditText codeInput;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_sms");
    }

    @Override
    public void initView() {
        userInfo = getIntent().getParcelableExtra("model");
        codeInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_apple_sms_code"));
        initCode("tv_gsc_apple_sms_get_code", "tv_gsc_apple_sms_phone");
    }

    @Override
    public void initEvent() {
        listen("tv_gsc_apple_bind_submit", "tv_gsc_apple_sms_get_code", "iv_gs_title_back", "iv_gs_title_close");
    }

    @Override
    public void initTitle() {
        smallTitle("gsc_string_apple_phone");
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter = new AppleLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachBindView(this);
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_apple_bind_submit")) {
            mPresenter.bindPhone(mobile, countryCode, captchaKey, codeInput.getText().toString().trim(), userInfo == null ? "" : userInfo.openId);
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_apple_sms_get_code")) {
            mPresenter.sendSmsCode("login", mobile, countryCode, true);
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            finish();
        } else {
            callback2GameClose();
        }
    }

    @Override
    public void onSmsSuccess(SmsResModel model) {
        codeSent(model.captcha_key);
    }

    @Override
    public void onSmsFailure(SmsResModel model) {
        ToastUtils.showToast(model.custom_message);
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
