package com.calvalio.account_unregister;

import android.view.View;
import android.widget.ImageView;

import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.UserInfoUtils;

import java.util.HashMap;

/**
 * Last confirmation with the account's face and name; applying starts the closure period.
 */
public class AccountUnregisterVerifySubmitFragment extends AccountUnregisterBaseFragment {
    @Override
    String layout() {
        return "gsc_activity_account_unregister_verify_submit";
    }

    @Override
    void bind() {
        text("tv_gs_title", str("gsc_string_account_unregister_verify_submit"));
        UserInfoModel user = getArguments().getParcelable("model");
        text("tv_gsc_account_unregister_user_name", initModel() != null && initModel().uname != null ? initModel().uname : user != null && user.uname != null ? user.uname : "");
        UserInfoUtils.setImage((ImageView) v("iv_gsc_account_unregister_user_icon"), user, getActivity());
        click("tv_gsc_account_unregister_verify_apply");
    }

    @Override
    void onClicks(View view) {
        post("/api/external/user/close/apply/v3", new HashMap<String, Object>(), new Answer() {
            @Override
            public void ok(AccountUnregisterModel model) {
                next("AccountUnregisterEndingFragment", "account_unregister_apply_model", model);
            }
        });
    }
}
