package com.calvalio.apple;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.apple.mvp.AppleLoginPresenter;
import com.calvalio.apple.mvp.AppleSmsView;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.login_failure.model.SmsResModel;

/**
 * Binds the phone an Apple account signs in with: the code sent to mobile binds it, then the bind
 * success page logs in.
 */
public class AppleSMSCodeActivity extends BaseActivity<AppleLoginPresenter> implements AppleSmsView {
    public String mobile;
    public String countryCode;
    public String captchaKey;
    public UserInfoModel userInfo;
    public EditText codeInput;
    public TextView getCodeButton;

    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setText(millisUntilFinished / 1000 + "s");
            getCodeButton.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCodeButton.setClickable(true);
            getCodeButton.setText(ResourceUtil.getStringId(mContext, "gsc_string_get_code"));
        }
    };

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_apple_sms");
    }

    @Override
    public void initView() {
        mobile = getIntent().getStringExtra("mobile");
        countryCode = getIntent().getStringExtra("country_code");
        captchaKey = getIntent().getStringExtra("captcha_key");
        userInfo = getIntent().getParcelableExtra("model");
        codeInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_apple_sms_code"));
        getCodeButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_sms_get_code"));
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_apple_sms_phone"))).setText(
                getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile);
        countDownTimer.start();
    }

    @Override
    public void initEvent() {
        for (String id : new String[]{"tv_gsc_apple_bind_submit", "tv_gsc_apple_sms_get_code", "iv_gs_title_back", "iv_gs_title_close"}) {
            findViewById(ResourceUtil.getId(mContext, id)).setOnClickListener(clickListener);
        }
    }

    @Override
    public void initTitle() {
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo")).setVisibility(View.GONE);
        findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small")).setVisibility(View.VISIBLE);
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"))).setText(ResourceUtil.getStringId(mContext, "gsc_string_apple_phone"));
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
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        captchaKey = model.captcha_key;
        countDownTimer.start();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
}
