package com.calvalio.login_failure;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.account_login.SmsCodeBaseActivity;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.login_failure.mvp.PhoneLoginPresenter;
import com.calvalio.login_failure.mvp.PhoneLoginView;

/**
 * Re-login by phone and SMS code, reached from the re-login screen with the same user model.
 */
public class AgainLoginSmsCodeActivity extends SmsCodeBaseActivity<PhoneLoginPresenter> implements PhoneLoginView {
    public EditText phoneInput;
    public TextView areaText;
    public int countryIndex = 0;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_again_login_sms");
    }

    @Override
    public void initView() {
        userInfo = getIntent().getParcelableExtra("model");
        phoneInput = findViewById(ResourceUtil.getId(mContext, "et_gsc_again_phone_re"));
        areaText = findViewById(ResourceUtil.getId(mContext, "tv_gsc_again_area"));
        codeViews("tv_gsc_sms_get_phone_code_re", "tv_gsc_phone_sms_submit_re", "et_gsc_phone_sms_code_re");
        areaText.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + country());
    }

    public final String country() {
        return CountryManager.getInstance().getCountryList().get(countryIndex).country_id;
    }

    @Override
    public void initEvent() {
        page(null, "rl_gsc_again_area", "tv_gsc_phone_sms_change_re");
    }

    @Override
    public void initTitle() {
        smallTitle("gsc_string_login_re");
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        presenter(new PhoneLoginPresenter()).attachView(this);
    }

    @Override
    public void resend() {
        mPresenter.sendOtp("login", phoneInput.getText().toString().trim(), country(), true);
    }

    @Override
    public void submit(String code) {
        mPresenter.loginWithSms(phoneInput.getText().toString().trim(), country(), captchaKey, code);
    }

    @Override
    public void onCustomClicks(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "rl_gsc_again_area")) {
            PopWindowUtils.getInstance()
                    .makePopupWindowForCity(mContext, CountryManager.getInstance().getCountryList(), PopWindowUtils.with, 250)
                    .showLocationWithAnimation(mContext, areaText, -17, -58, ResourceUtil.getStyleId(mContext, "gsc_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {
                        @Override
                        public void click(int position) {
                            countryIndex = position;
                            areaText.setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + country());
                        }
                    });
        } else if (v.getId() == ResourceUtil.getId(mContext, "tv_gsc_phone_sms_change_re")) {
            finish();
        } else {
            super.onCustomClicks(v);
        }
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
        logData("again_login", "phone_login", "1", model, model.code, model.message);
        finishAll();
        ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(model);
        ((RouteProcessService) Router.getInstance().build("/auth/login").navigation()).notifyFinish();
    }

    @Override
    public void onLoginFailure(UserInfoModel model) {
        logData("again_login", "phone_login", "0", model, model.code, model.custom_message);
        if (TextUtils.equals(String.valueOf(500101), model.code)) {
            Router.getInstance().build("/gsc_account_unregister_library/AccountUnregisterWaitingPeriodActivity")
                    .withParcelable("model", model).navigation();
        } else {
            ToastUtils.showToast(model.custom_message);
        }
    }
}
