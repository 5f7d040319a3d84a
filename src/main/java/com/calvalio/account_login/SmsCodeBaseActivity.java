package com.calvalio.account_login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter2;
import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.login_failure.model.SmsResModel;

/**
 * Base of the screens that log in, register or bind with a code sent to a phone: the 60 s resend
 * countdown on getCodeButton, the phone line, the submit and resend clicks and the code-sent answer.
 */
public abstract class SmsCodeBaseActivity<P extends BasePresenter2> extends PageBaseActivity<P> {
    public UserInfoModel userInfo;
    public String mobile;
    public String countryCode;
    public String captchaKey;
    public TextView getCodeButton;
    public View submitButton;
    public EditText codeInput;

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

    /** Asks for a new code to mobile. */
    public abstract void resend();

    /** Sends the typed code. */
    public abstract void submit(String code);

    /** Takes the account, phone and key the previous screen sent the code with, shows the phone and starts the countdown. */
    public final void initCode(String buttonId, String phoneId, String submitId, String codeId) {
        userInfo = getIntent().getParcelableExtra("model");
        mobile = getIntent().getStringExtra("mobile");
        countryCode = getIntent().getStringExtra("country_code");
        captchaKey = getIntent().getStringExtra("captcha_key");
        codeViews(buttonId, submitId, codeId);
        ((TextView) v(phoneId)).setText(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_phone_tip")) + countryCode + " " + mobile);
        countDownTimer.start();
    }

    /** The shown page's resend button, submit button and code input; they and the title buttons become clickable. */
    public final void codeViews(String buttonId, String submitId, String codeId) {
        getCodeButton = (TextView) v(buttonId);
        submitButton = v(submitId);
        codeInput = (EditText) v(codeId);
        page(null, buttonId, submitId);
    }

    /** codeViews makes the buttons clickable. */
    @Override
    public void initEvent() {
    }

    @Override
    public void onCustomClicks(View v) {
        if (v == submitButton) {
            submit(codeInput.getText().toString().trim());
        } else if (v == getCodeButton) {
            resend();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_gs_title_back")) {
            finish();
        } else {
            callback2GameClose();
        }
    }

    /** A new code went out under key: the next submit uses it and the resend waits again. */
    public final void codeSent(String key) {
        ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gsc_string_sms_tip")));
        captchaKey = key;
        countDownTimer.start();
    }

    public void onSmsSuccess(SmsResModel model) {
        codeSent(model.captcha_key);
    }

    public void onSmsFailure(SmsResModel model) {
        ToastUtils.showToast(model.custom_message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
}
