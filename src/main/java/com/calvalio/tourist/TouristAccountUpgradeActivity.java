package com.calvalio.tourist;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.account_login.SmsCodeBaseActivity;
import com.calvalio.base.area.CountryManager;
import com.calvalio.base.model.OrderReqModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.service.RouteProcessService;
import com.calvalio.base.service.UserInfoService;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.base.widget.GSCheckTextView;
import com.calvalio.tourist.model.SmsResModel;
import com.calvalio.tourist.mvp.TouristLoginPresenter;
import com.calvalio.tourist.mvp.TouristLoginView;

/**
 * Upgrades a tourist account to a phone account: the phone page sends a code, the bind page binds
 * the phone with it, the success page goes on. Skipping keeps the tourist account.
 */
public class TouristAccountUpgradeActivity extends SmsCodeBaseActivity<TouristLoginPresenter> implements TouristLoginView {
    public String keyFrom;
    boolean bound;

    @Override
    public int initLayout() {
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_account_upgrade");
    }

    public final String country() {
        return CountryManager.getInstance().getCountryList().get(0).country_id;
    }

    @Override
    public void initView() {
        userInfo = getIntent().getParcelableExtra("model");
        if (userInfo == null) {
            userInfo = ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).getUserInfo();
        }
        keyFrom = getIntent().getStringExtra("key_from");
        ((TextView) v("tv_gsc_upgrade_area")).setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_add")) + country());
        ((TextView) v("tv_gsc_upgrade_account")).setText(userInfo == null ? "" : userInfo.uname);
    }

    @Override
    public void initEvent() {
        page(null, "tv_gsc_upgrade_code", "tv_gsc_upgrade_pass");
    }

    @Override
    public void initTitle() {
        smallTitle("gsc_string_account_upgrade");
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        presenter(new TouristLoginPresenter()).attachTouristView(this);
    }

    @Override
    public void onCustomClicks(View view) {
        int id = view.getId();
        if (id == ResourceUtil.getId(mContext, "tv_gsc_upgrade_code")) {
            mobile = text("et_gsc_upgrade_phone");
            mPresenter.requestSmsCode("bind", mobile, country(), ((GSCheckTextView) v("tv_gsc_upgrade_terms")).isChecked());
        } else if (view == submitButton || view == getCodeButton || id == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            super.onCustomClicks(view);
        } else {
            done();
        }
    }

    @Override
    public void resend() {
        mPresenter.requestSmsCode("bind", mobile, country(), true);
    }

    @Override
    public void submit(String code) {
        mPresenter.bindTelWithOtp(userInfo.access_key, mobile, country(), captchaKey, code, userInfo, 0);
    }

    /** Ends the upgrade step with the account as it is now; an order that asked for the upgrade goes on once it is bound. */
    public final void done() {
        finish();
        OrderReqModel order = getIntent().getParcelableExtra("order");
        if (order != null && bound && TextUtils.equals("key_from_pay", keyFrom)) {
            Router.getInstance().build("/gsc_minor_anti_pay_library/MinorAntiPayActivity").withParcelable("key_req", order).withParcelable("model", userInfo).navigation();
        } else if (!TextUtils.equals("key_from_pay", keyFrom)) {
            ((RouteProcessService) Router.getInstance().build("/auth/tourist_upgrade").navigation()).notifyFinish();
        }
    }

    @Override
    public void onSmsSent(SmsResModel model) {
        if (getCodeButton == null) {
            page("gsc_activity_account_bind");
            codeViews("tv_gsc_bind_sms_get_code", "tv_gsc_bind_submit", "et_gsc_bind_sms_code");
            ((TextView) v("tv_gsc_bind_sms_phone")).setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_phone_tip")) + country() + " " + mobile);
        }
        codeSent(model.captcha_key);
    }

    @Override
    public void onSmsFailed(SmsResModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onBindSuccess(UserInfoModel model) {
        countDownTimer.cancel();
        bound = true;
        userInfo = model;
        userInfo.login_type = "2";
        ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(userInfo);
        page("gsc_activity_account_bind_success", "tv_gsc_bind_success_known");
        ((TextView) v("tv_gsc_tourist_success_tip")).setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_tourist_bind_success_l")) + mobile
                + getString(ResourceUtil.getStringId(mContext, "gsc_string_tourist_bind_success_r")));
    }

    @Override
    public void onBindFailure(UserInfoModel model) {
        ToastUtils.showToast(model.custom_message);
    }
}
