package com.calvalio.account_unregister;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.commonlib.toast.ToastUtils;
import com.calvalio.base.interfaces.CommonInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Proves the owner: a code goes to the bound phone (or e-mail when no phone is bound) and is
 * checked by the server before the application.
 */
public class AccountUnregisterVerifyFragment extends AccountUnregisterBaseFragment {
    String captchaKey;

    @Override
    String layout() {
        return "gsc_activity_account_unregister_verify";
    }

    boolean byPhone() {
        return initModel() != null && !TextUtils.isEmpty(initModel().acct_tel);
    }

    @Override
    void bind() {
        text("tv_gs_title", str("gsc_string_account_unregister_verify_title"));
        text("tv_gsc_account_unregister_verify_account", initModel() == null ? "" : byPhone() ? initModel().acct_tel : initModel().acct_email);
        click("tv_gsc_account_unregister_verify_get_code", "tc_gsc_account_unregister_apply");
    }

    @Override
    void onClicks(View view) {
        Map<String, Object> params = new HashMap<>();
        if (is(view, "tv_gsc_account_unregister_verify_get_code")) {
            params.put("otp_type", "acct_close");
            params.put("otp_channel_category", byPhone() ? "tel" : "email");
            post(CommonInterface.OTP_SEND, params, new Answer() {
                @Override
                public void ok(AccountUnregisterModel model) {
                    captchaKey = model.captcha_key;
                    ToastUtils.showToast(str("gsc_string_sms_tip"));
                }
            });
            return;
        }
        String code = ((EditText) v("et_gsc_account_unregister_verify_code")).getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(str("gsc_string_tip_sms_input"));
            return;
        }
        params.put("captcha_key", captchaKey == null ? "" : captchaKey);
        params.put("verify_code", code);
        post("/api/external/user/close/verify/v3", params, new Answer() {
            @Override
            public void ok(AccountUnregisterModel model) {
                next("AccountUnregisterVerifySubmitFragment", null, null);
            }
        });
    }
}
