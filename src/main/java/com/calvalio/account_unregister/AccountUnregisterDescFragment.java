package com.calvalio.account_unregister;

import android.view.View;

import com.calvalio.base.interfaces.CommonInterface;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * First page: what closing the account means. Applying loads the account's bound phone and e-mail
 * for the later verification.
 */
public class AccountUnregisterDescFragment extends AccountUnregisterBaseFragment {
    @Override
    String layout() {
        return "gsc_activity_account_unregister_desc";
    }

    @Override
    void bind() {
        text("tv_gs_title", str("gsc_string_account_unregister"));
        click("tv_gsc_account_unregister_desc");
    }

    @Override
    void onClicks(View view) {
        final UserInfoModel user = UserInfoUtils.isLogin();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", user == null ? "" : user.uid);
        post(CommonInterface.ACCT_INFO, params, new Answer() {
            @Override
            public void ok(AccountUnregisterModel model) {
                getArguments().putParcelable("model", user);
                next("AccountUnregisterGameRecordFragment", "account_unregister_init_model", model);
            }
        });
    }
}
