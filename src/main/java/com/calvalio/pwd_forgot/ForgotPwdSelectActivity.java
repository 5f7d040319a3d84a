package com.calvalio.pwd_forgot;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.account_login.PageBaseActivity;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.PopWindowUtils;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.mvp.ForgotPwdPresenter;
import com.calvalio.pwd_forgot.mvp.ForgotPwdView;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;

/**
 * Resets a forgotten password through the bound phone or e-mail: send a code, check it, set the
 * new password, then log in (by the phone code) or go to the account login.
 */
public class ForgotPwdSelectActivity extends PageBaseActivity<ForgotPwdPresenter> implements ForgotPwdView {
    public String verifyType;
    public String channelNo;
    public String captchaKey;
    public String verifyCode;
    public int countryIndex = 0;

    public CountDownTimer resultTimer = new CountDownTimer(5 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            ((TextView) v("tv_gsc_forgot_resetResult_cdtime")).setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            loginNow();
        }
    };

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_forgot_pwd_select");
    }

    public final String country() {
        return CountryManager.getInstance().getCountryList().get(countryIndex).country_id;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initEvent() {
        page(null, "tv_gs_through_phone", "tv_gs_through_email");
    }

    @Override
    public void initTitle() {
        smallTitle("gsc_string_forgot_pwd");
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        presenter(new ForgotPwdPresenter()).attachView(this);
    }

    @Override
    public void onCustomClicks(View view) {
        int id = view.getId();
        if (id == ResourceUtil.getId(mContext, "tv_gs_through_phone")) {
            verifyType = "tel";
            page("gsc_activity_forgot_pwd_phone", "rl_gsc_area", "tv_gs_forgot_pwd_code");
            area();
        } else if (id == ResourceUtil.getId(mContext, "tv_gs_through_email")) {
            verifyType = "email";
            page("gsc_activity_forgot_pwd_email", "tv_gsc_sms_get_code", "tv_gs_forgot_email_next");
        } else if (id == ResourceUtil.getId(mContext, "rl_gsc_area")) {
            PopWindowUtils.getInstance()
                    .makePopupWindowForCity(mContext, CountryManager.getInstance().getCountryList(), PopWindowUtils.with, 250)
                    .showLocationWithAnimation(mContext, v("rl_gsc_area"), -17, -58, ResourceUtil.getStyleId(mContext, "gsc_pop_anim"))
                    .setOnClickListener(new PopWindowUtils.OnClickListener() {
                        @Override
                        public void click(int position) {
                            countryIndex = position;
                            area();
                        }
                    });
        } else if (id == ResourceUtil.getId(mContext, "tv_gs_forgot_pwd_code")) {
            channelNo = text("et_gsc_phone_input");
            if (TextUtils.isEmpty(channelNo)) {
                toast("gsc_string_tip_phone_input");
            } else {
                mPresenter.sendPhoneSmsCode("reset_pwd", channelNo, country());
            }
        } else if (id == ResourceUtil.getId(mContext, "tv_gsc_sms_get_code_re")) {
            mPresenter.sendPhoneSmsCode("reset_pwd", channelNo, country());
        } else if (id == ResourceUtil.getId(mContext, "tv_gsc_sms_get_code")) {
            channelNo = text("et_gs_emial_input");
            if (TextUtils.isEmpty(channelNo)) {
                toast("gsc_string_tip_email_input");
            } else {
                showDialog();
                mPresenter.sendEmailSmsCode("", "", "", "", "", "reset_pwd", channelNo, "email");
            }
        } else if (id == ResourceUtil.getId(mContext, "tv_gsc_sms_submit_re") || id == ResourceUtil.getId(mContext, "tv_gs_forgot_email_next")) {
            verifyCode = text("tel".equals(verifyType) ? "et_gsc_sms_code_re" : "et_gs_emial_smsCode_input");
            if (TextUtils.isEmpty(captchaKey)) {
                toast("gsc_string_get_safe_code");
            } else if (TextUtils.isEmpty(verifyCode)) {
                toast("gsc_string_tip_sms_input");
            } else {
                mPresenter.checkSmsCode(channelNo, verifyType, captchaKey, verifyCode);
            }
        } else if (id == ResourceUtil.getId(mContext, "tv_gs_submit_update")) {
            String pwd = text("et_gsc_forgot_pwd_input");
            if (TextUtils.isEmpty(pwd)) {
                toast("gsc_string_new_pwd_input");
            } else if (!pwd.equals(text("et_gsc_forgot_re_pwd_input"))) {
                toast("gsc_string_pwd_twice_input");
            } else {
                mPresenter.modifyPassword(channelNo, verifyType, captchaKey, pwd, pwd, verifyCode,
                        (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation(), this);
            }
        } else if (id == ResourceUtil.getId(mContext, "tv_gs_login_immediately")) {
            resultTimer.cancel();
            loginNow();
        } else if (id == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        } else {
            finish();
        }
    }

    public final void area() {
        ((TextView) v("tv_gsc_phone_area")).setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + country());
    }

    /** After a reset by phone the same code logs in; after a reset by e-mail the account login opens. */
    public final void loginNow() {
        if ("tel".equals(verifyType)) {
            mPresenter.loginWithPhone(channelNo, country(), captchaKey, verifyCode);
        } else {
            finish();
            Router.getInstance().build("/gsc_account_login_library/AccountLoginActivity").navigation(this);
        }
    }

    @Override
    public void onSendSmsSuccess(SmsResModel model) {
        captchaKey = model.captcha_key;
        toast("gsc_string_sms_tip");
        if ("tel".equals(verifyType) && v("et_gsc_sms_code_re") == null) {
            page("gsc_activity_forgot_pwd_sms_code", "tv_gsc_sms_get_code_re", "tv_gsc_sms_submit_re");
            ((TextView) v("tv_gsc_sms_phone_re")).setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_phone_tip")) + country() + " " + channelNo);
        }
    }

    @Override
    public void onSendSmsFailure(SmsResModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onCheckSmsSuccess(CheckSmsModel model) {
        page("gsc_activity_forgot_pwd_reset", "tv_gs_submit_update");
        eye("cb_forgot_pwd", "et_gsc_forgot_pwd_input");
        eye("cb_forgot_re_pwd", "et_gsc_forgot_re_pwd_input");
    }

    @Override
    public void onCheckSmsFailure(CheckSmsModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onModifyPwdSuccess(ModifyPwdResModel model) {
        page("gsc_activity_forgot_pwd_reset_result", "tv_gs_login_immediately");
        resultTimer.start();
    }

    @Override
    public void onModifyPwdFailure(ModifyPwdResModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onLoginSuccess(UserInfoModel model) {
        logData("login", "forgot_pwd", "1", model, model.code, model.message);
        finishAll();
        ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(model);
        ((RouteProcessService) Router.getInstance().build("/auth/login").navigation()).notifyFinish();
    }

    @Override
    public void onLoginFailure(UserInfoModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resultTimer.cancel();
    }
}
