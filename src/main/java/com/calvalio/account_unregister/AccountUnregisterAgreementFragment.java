package com.calvalio.account_unregister;

import android.view.View;

/**
 * The closure agreement: refusing leaves the chain, agreeing goes on to the verification.
 */
public class AccountUnregisterAgreementFragment extends AccountUnregisterBaseFragment {
    @Override
    String layout() {
        return "gsc_activity_account_unregister_agreement";
    }

    @Override
    void bind() {
        text("tv_gsc_account_unregister_agreement_title", str("gsc_string_account_unregister_read_agreement"));
        text("tv_gsc_account_unregister_agreement_content", str("gsc_string_account_unregister_detail"));
        click("tv_gsc_account_unregister_agreement_refuse", "tv_gsc_account_unregister_agreement_agree");
    }

    @Override
    void onClicks(View view) {
        if (is(view, "tv_gsc_account_unregister_agreement_agree")) {
            next("AccountUnregisterVerifyFragment", null, null);
        } else {
            dismissAllowingStateLoss();
        }
    }
}
