package com.calvalio.pwd_modify;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.account_login.PageBaseActivity;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.login_failure.model.SmsResModel;
import com.calvalio.pwd_modify.mvp.ModifyPwdPresenter;
import com.calvalio.pwd_modify.mvp.ModifyPwdView;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;

/**
 * Changes the password of the logged-in account: pick the bound phone or e-mail, prove it with a
 * code, then enter the new password twice.
 */
public class ModifyPwdSelectActivity extends PageBaseActivity<ModifyPwdPresenter> implements ModifyPwdView {
    public String uid;
    public String mobile;
    public String email;
    public String verifyType;
    public String captchaKey;
    public String otp;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_modify_pwd_select");
    }

    @Override
    public void initView() {
        uid = getIntent().getStringExtra("uid");
        mobile = getIntent().getStringExtra("mobile");
        email = getIntent().getStringExtra("email");
        v("tv_gs_through_safe_phone").setVisibility(TextUtils.isEmpty(mobile) ? View.GONE : View.VISIBLE);
        v("tv_gs_through_safe_email").setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initEvent() {
        page(null, "tv_gs_through_safe_phone", "tv_gs_through_safe_email");
    }

    @Override
    public void initTitle() {
        smallTitle("gsc_string_modify_pwd");
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        presenter(new ModifyPwdPresenter()).attachView(this);
    }

    @Override
    public void onCustomClicks(View view) {
        int id = view.getId();
        if (id == ResourceUtil.getId(mContext, "tv_gs_through_safe_phone")) {
            verifyType = "tel";
            page("gsc_activity_modify_pwd_phone", "tv_gs_sms_get_code", "tv_gs_authentication_phone_next");
            ((TextView) v("tv_gsc_moible")).setText(mobile);
        } else if (id == ResourceUtil.getId(mContext, "tv_gs_through_safe_email")) {
            verifyType = "email";
            page("gsc_activity_modify_pwd_email", "tv_gsc_sms_get_code", "tv_gs_authentication_email_next");
            ((TextView) v("tv_gsc_emial")).setText(email);
        } else if (id == ResourceUtil.getId(mContext, "tv_gs_sms_get_code") || id == ResourceUtil.getId(mContext, "tv_gsc_sms_get_code")) {
            showDialog();
            mPresenter.sendSmsCode(uid, "", "", "", "", "", "modify_pwd", verifyType);
        } else if (id == ResourceUtil.getId(mContext, "tv_gs_authentication_phone_next") || id == ResourceUtil.getId(mContext, "tv_gs_authentication_email_next")) {
            otp = text("tel".equals(verifyType) ? "tv_gsc_phone_sms_input" : "et_gsc_modify_email_pwd_input");
            if (TextUtils.isEmpty(captchaKey)) {
                toast("gsc_string_get_safe_code");
            } else if (TextUtils.isEmpty(otp)) {
                toast("gsc_string_tip_sms_input");
            } else {
                page("gsc_activity_modify_pwd", "tv_gs_update_pwd_submit");
                eye("cb_modify_pwd", "et_gsc_modify_pwd_input");
                eye("cb_modify_re_pwd", "et_gsc_modify_re_pwd_input");
            }
        } else if (id == ResourceUtil.getId(mContext, "tv_gs_update_pwd_submit")) {
            String pwd = text("et_gsc_modify_pwd_input");
            if (TextUtils.isEmpty(pwd)) {
                toast("gsc_string_new_pwd_input");
            } else if (!pwd.equals(text("et_gsc_modify_re_pwd_input"))) {
                toast("gsc_string_pwd_twice_input");
            } else {
                mPresenter.submitModifyPwd(uid, verifyType, captchaKey, pwd, "", otp,
                        (ISecurityService) Router.getInstance().build("/gsc_security_library/SecurityInterface").navigation(), null, 0, this);
            }
        } else if (id == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            finishAll();
        } else {
            finish();
        }
    }

    @Override
    public void showSmsSuccess(SmsResModel smsResModel) {
        captchaKey = smsResModel.captcha_key;
        toast("gsc_string_sms_tip");
    }

    @Override
    public void showSmsError(SmsResModel smsResModel) {
        ToastUtils.showToast(smsResModel.custom_message);
    }

    @Override
    public void showModifySuccess(ModifyPwdResModel modifyPwdResModel) {
        toast("gsc_string_reset_pwd_success");
        finish();
    }

    @Override
    public void showModifyError(ModifyPwdResModel modifyPwdResModel) {
        ToastUtils.showToast(modifyPwdResModel.custom_message);
    }
}
