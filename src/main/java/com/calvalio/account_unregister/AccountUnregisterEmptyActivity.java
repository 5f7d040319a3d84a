package com.calvalio.account_unregister;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;

import com.base.router.launcher.Router;

/**
 * Transparent host of the unregister dialogs for callers without an activity of their own.
 */
public class AccountUnregisterEmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String page = AccountUnregisterBaseFragment.GROUP + "AccountUnregisterDescFragment";
        DialogFragment fragment = (DialogFragment) Router.getInstance().build(page)
                .withString("game_role", getIntent().getStringExtra("game_role")).navigation();
        fragment.show(getFragmentManager(), page);
    }
}
