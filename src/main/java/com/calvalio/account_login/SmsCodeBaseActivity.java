package com.calvalio.account_login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.BaseActivity;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.utils.ResourceUtil;

/**
 * Base of the screens that log in, register or bind with a code sent to a phone: the 60 s resend
 * countdown on getCodeButton, the phone line, the small title and the code-sent answer.
 */
public abstract class SmsCodeBaseActivity<P extends BasePresenter2> extends BaseActivity<P> {
    public String mobile;
    public String countryCode;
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

    /** Takes the phone and key the previous screen sent the code with, shows the phone and starts the countdown. */
    public final void initCode(String buttonId, String phoneId) {
        mobile = getIntent().getStringExtra("mobile");
        countryCode = getIntent().getStringExtra("country_code");
        captchaKey = getIntent().getStringExtra("captcha_key");
        getCodeButton = findViewById(ResourceUtil.getId(mContext, buttonId));
        ((TextView) findViewById(ResourceUtil.getId(mContext, phoneId))).setText(
                getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile);
        countDownTimer.start();
    }

    public final void listen(String... ids) {
        for (String id : ids) {
            findViewById(ResourceUtil.getId(mContext, id)).setOnClickListener(clickListener);
        }
    }

    public final void smallTitle(String title) {
        findViewById(ResourceUtil.getId(mContext, "iv_gs_title_logo")).setVisibility(View.GONE);
        findViewById(ResourceUtil.getId(mContext, "ll_gs_title_logo_small")).setVisibility(View.VISIBLE);
        ((TextView) findViewById(ResourceUtil.getId(mContext, "tv_gs_title_logo_small"))).setText(ResourceUtil.getStringId(mContext, title));
    }

    /** A new code went out under key: the next submit uses it and the resend waits again. */
    public final void codeSent(String key) {
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        captchaKey = key;
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
}
