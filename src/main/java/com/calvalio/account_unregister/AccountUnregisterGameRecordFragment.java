package com.calvalio.account_unregister;

import android.view.View;

/**
 * Shows the game roles that are given up with the account.
 */
public class AccountUnregisterGameRecordFragment extends AccountUnregisterBaseFragment {
    @Override
    String layout() {
        return "gsc_activity_account_unregister_game_record";
    }

    @Override
    void bind() {
        text("tv_gs_title", str("gsc_string_account_unregister_game_role"));
        text("tv_gsc_account_unregister_game_role_desc", getArguments().getString("game_role", ""));
        click("tv_gsc_account_unregister_record_abandon");
    }

    @Override
    void onClicks(View view) {
        next("AccountUnregisterAgreementFragment", null, null);
    }
}
