package com.calvalio.tourist;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.area.CountryManager;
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
public class TouristAccountUpgradeActivity extends BaseActivity<TouristLoginPresenter> implements TouristLoginView {
    public UserInfoModel userInfo;
    public String keyFrom;
    public String phone;
    public String captchaKey;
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
        return ResourceUtil.getLayoutId(mContext, "gsc_activity_account_upgrade");
    }

    public final View v(String id) {
        return findViewById(ResourceUtil.getId(mContext, id));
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

    /** Shows layout (when given) and makes ids and the title buttons clickable. */
    public final void page(String layout, String... ids) {
        if (layout != null) {
            setContentView(ResourceUtil.getLayoutId(mContext, layout));
            initTitle();
        }
        for (String id : ids) {
            v(id).setOnClickListener(clickListener);
        }
        v("iv_gs_title_back").setOnClickListener(clickListener);
        v("iv_gs_title_close").setOnClickListener(clickListener);
    }

    @Override
    public void initTitle() {
        v("iv_gs_title_logo").setVisibility(View.GONE);
        v("ll_gs_title_logo_small").setVisibility(View.VISIBLE);
        ((TextView) v("tv_gs_title_logo_small")).setText(ResourceUtil.getStringId(mContext, "gsc_string_account_upgrade"));
    }

    @Override
    public void setPresenter() {
        super.setPresenter();
        mPresenter = new TouristLoginPresenter();
        mPresenter.setPageName(pageName);
        mPresenter.setServiceName(serviceName);
        mPresenter.attachTouristView(this);
    }

    @Override
    public void onCustomClicks(View view) {
        int id = view.getId();
        if (id == ResourceUtil.getId(mContext, "tv_gsc_upgrade_code")) {
            phone = ((EditText) v("et_gsc_upgrade_phone")).getText().toString().trim();
            mPresenter.requestSmsCode("bind", phone, country(), ((GSCheckTextView) v("tv_gsc_upgrade_terms")).isChecked());
        } else if (id == ResourceUtil.getId(mContext, "tv_gsc_bind_sms_get_code")) {
            mPresenter.requestSmsCode("bind", phone, country(), true);
        } else if (id == ResourceUtil.getId(mContext, "tv_gsc_bind_submit")) {
            mPresenter.bindTelWithOtp(userInfo.access_key, phone, country(), captchaKey,
                    ((EditText) v("et_gsc_bind_sms_code")).getText().toString().trim(), userInfo, 0);
        } else if (id == ResourceUtil.getId(mContext, "iv_gs_title_close")) {
            callback2GameClose();
        } else {
            done();
        }
    }

    /** Ends the upgrade step with the account as it is now. */
    public final void done() {
        finish();
        if (!TextUtils.equals("key_from_pay", keyFrom)) {
            ((RouteProcessService) Router.getInstance().build("/auth/tourist_upgrade").navigation()).notifyFinish();
        }
    }

    @Override
    public void onSmsSent(SmsResModel model) {
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        captchaKey = model.captcha_key;
        if (getCodeButton == null) {
            page("gsc_activity_account_bind", "tv_gsc_bind_sms_get_code", "tv_gsc_bind_submit");
            getCodeButton = (TextView) v("tv_gsc_bind_sms_get_code");
            ((TextView) v("tv_gsc_bind_sms_phone")).setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_phone_tip")) + country() + " " + phone);
        }
        countDownTimer.start();
    }

    @Override
    public void onSmsFailed(SmsResModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onBindSuccess(UserInfoModel model) {
        countDownTimer.cancel();
        userInfo = model;
        userInfo.login_type = "2";
        ((UserInfoService) Router.getInstance().build("/auth/user_info_service").navigation()).setUserInfo(userInfo);
        page("gsc_activity_account_bind_success", "tv_gsc_bind_success_known");
        ((TextView) v("tv_gsc_tourist_success_tip")).setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_tourist_bind_success_l")) + phone
                + getString(ResourceUtil.getStringId(mContext, "gsc_string_tourist_bind_success_r")));
    }

    @Override
    public void onBindFailure(UserInfoModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
}
