package com.calvalio.account_unregister;

import android.os.Bundle;
import android.view.View;

import com.base.commonlib.callback.CallbackManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The closure was applied: shows when it takes effect and tells the game, which then logs out.
 */
public class AccountUnregisterEndingFragment extends AccountUnregisterBaseFragment {
    AccountUnregisterModel apply() {
        return getArguments().getParcelable("account_unregister_apply_model");
    }

    @Override
    String layout() {
        return "gsc_activity_account_unregister_ending";
    }

    @Override
    void bind() {
        text("tv_gs_title", str("gsc_string_account_unregister_ending"));
        text("tv_gsc_account_unregister_ending_warning", str("gsc_string_account_unregister_ending_content") + " " + apply().close_time);
        click("tv_gsc_account_unregister_ending_continue");
    }

    @Override
    void onClicks(View view) {
        Bundle data = new Bundle();
        try {
            data.putString("data", new JSONObject().put("enabled", "true").put("voucher_no", apply().voucher_no).toString());
        } catch (JSONException ignored) {
        }
        dismissAllowingStateLoss();
        CallbackManager.getInstance().getCallback().callback("key_account_unregister", data);
    }
}
