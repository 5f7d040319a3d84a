package com.calvalio.phone_reg;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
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
public class RegSmsCodeActivity extends BaseActivity<PhoneRegPresenter> implements PhoneRegView {
    public String mobile;
    public String countryCode;
    public String captchaKey;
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
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_reg_code");
    }

    @Override
    public void initView() {
        mobile = getIntent().getStringExtra("mobile");
        countryCode = getIntent().getStringExtra("country_code");
        captchaKey = getIntent().getStringExtra("captcha_key");
        codeInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_sms_reg_code"));
        getCodeButton = findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_get_reg_code"));
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gsc_sms_reg_phone"))).setText(
                getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile);
        countDownTimer.start();
    }

    @Override
    public void initEvent() {
        for (String id : new String[]{"tv_gsc_sms_reg_submit", "tv_gsc_sms_get_reg_code", "iv_gs_title_back", "iv_gs_title_close"}) {
            findViewById(ResourceUtil.getId(mContext, id)).setOnClickListener(clickListener);
        }
    }

    @Override
    public void initTitle() {
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo")).setVisibility(View.GONE);
        findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small")).setVisibility(View.VISIBLE);
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"))).setText(ResourceUtil.getStringId(mContext, "gsc_string_sms_input"));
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
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        captchaKey = smsRes.captcha_key;
        countDownTimer.start();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
}
